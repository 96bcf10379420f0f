/*
 * Shows one line of hint text, taken from the first banner's elemntName, in the note_txt view of
 * the inflated pager_hint_view layout.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;

import java.util.ArrayList;

public class PagerHintView extends RelativeLayout
{
	private TextView textView;
	private Context context;

	public PagerHintView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public PagerHintView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PagerHintView(Context context)
	{
		this(context, null);
	}

	private void initView()
	{
		textView = (TextView) LayoutInflater.from(context).inflate(R.layout.pager_hint_view, this).findViewById(R.id.note_txt);
	}

	public void refreshView(ArrayList<BannerNew> list)
	{
		// Null or empty input leaves whatever text was shown before; only index 0 is ever read.
		if(list == null || list.size()<=0){
			return;
		}
		
		textView.setText(list.get(0).elemntName);
	}

	
}
