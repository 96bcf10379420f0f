/*
 * Composite title bar for home-page sections. It inflates a fixed layout into itself, fills its
 * fields by xUtils annotation injection, and applies the Chinese name, English name, icon and
 * tv_more visibility read from the firstpage_common_titlebar attributes. The public setters change
 * the same views after construction.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.imageloader.ImageUtils;

public class FirstPageCommonTitleBar extends FrameLayout {

	@ViewInject(R.id.titleBarFrame)
	private LinearLayout titleBarFrame;
	@ViewInject(R.id.tv_cname)
	private TextView tv_cname;
	@ViewInject(R.id.tv_ename)
	private TextView tv_ename;
	@ViewInject(R.id.iv_icon)
	private ImageView iv_icon;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	private Context context;

	public FirstPageCommonTitleBar(Context context) {
		this(context, null, 0);
	}

	public FirstPageCommonTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FirstPageCommonTitleBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.firstpage_common_titlebar);
		// Attributes are read by index in the styleable's order: 0 is the Chinese name, 1 the
		// English name, 2 the more-button visibility and 3 the icon; -1 marks a missing icon or
		// visibility.
		String cname = a.getString(0);
		String ename = a.getString(1);
		int iconId = a.getResourceId(3, -1);
		int visibility = a.getInteger(2, -1);
		a.recycle();
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.firstpage_common_title_bar, this, true);
		// With attachToRoot true, inflate returns this view, so injection fills this object's
		// @ViewInject fields; every field use below depends on it running first.
		ViewUtils.inject(view);
		if (iconId != -1) {
			iv_icon.setImageBitmap(ImageUtils.getBitmapByResource(context, iconId));
		}
		
		tv_cname.setText(cname);
		tv_ename.setText(ename);
		
		// 0 hides tv_more and 1 shows it; 2, a missing attribute (-1) or any other value leaves it
		// invisible but still taking space.
		switch (visibility) {
		case 0:
			tv_more.setVisibility(View.GONE);
			break;
		case 1:
			tv_more.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_more.setVisibility(View.INVISIBLE);
		default:
			tv_more.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public TextView getTv_more() {
		return tv_more;
	}

	/**
	 * Only swaps the stored reference; the view shown in the layout is unchanged.
	 */
	public void setTv_more(TextView tv_more) {
		this.tv_more = tv_more;
	}
	
	public void setNameZhText(String str){
		tv_cname.setText(str);
	}
	
	public void setNameEnText(String str){
		tv_ename.setText(str);
	}
	
	public void setIcon(int iconId){
		iv_icon.setImageBitmap(ImageUtils.getBitmapByResource(context, iconId));
	}
	
	/**
	 * 设置距上面的距离
	 * @param marginTop
	 */
	public void setMarginTop(int marginTop){
		// LayoutParams here resolves to FrameLayout.LayoutParams, so the cast needs
		// titleBarFrame's parent to supply that type.
		LayoutParams lp = (LayoutParams) titleBarFrame.getLayoutParams();
		lp.topMargin = marginTop;
		titleBarFrame.setLayoutParams(lp);
	}
	
	/**
	 * 设置背景色
	 * @param color
	 */
	public void setBgColor(int color){
		// color is a color resource ID, resolved through getResources().getColor.
		titleBarFrame.setBackgroundColor(context.getResources().getColor(color));
	}
	
}
