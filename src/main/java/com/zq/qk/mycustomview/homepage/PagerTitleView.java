/*
 * A title bar inflated from pager_title_view: refreshView sets its text, and setMarginTop pushes
 * the inner frame down.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;

public class PagerTitleView extends RelativeLayout
{

	@ViewInject(R.id.frame)
	private LinearLayout frame;
	
	@ViewInject(R.id.title_txt)
	private TextView tv;
	
	private Context context;

	public PagerTitleView(Context context)
	{
		this(context, null);
	}

	public PagerTitleView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public PagerTitleView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.pager_title_view, this);
		ViewUtils.inject(this,view);
	}
	
	public void refreshView(String text)
	{
		tv.setText(text);
	}
	
	public void setMarginTop(int marginTop)
	{
		// Zero or negative values are ignored, so this method can never set a margin of zero or
		// less.
		if(marginTop<=0) return;
		
		// LayoutParams here resolves to RelativeLayout's, so frame's parent in pager_title_view
		// must be a RelativeLayout.
		LayoutParams lp = (LayoutParams)frame.getLayoutParams();
		lp.topMargin = marginTop;
		frame.setLayoutParams(lp);
	}
}
