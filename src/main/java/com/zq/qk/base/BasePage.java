/*
 * Base for a screen piece that is not an Activity. The constructor inflates the layout through the
 * subclass's initView, then wires the title bar according to getTitleBarStyle, then calls
 * initNetWorkView. All three hooks therefore run inside the superclass constructor, before the
 * subclass's own field initializers and constructor body. Title-bar clicks arrive at onClick,
 * which routes the two right-hand text views to right1Click and right2Click. initData and onResume
 * are not called here.
 */
package com.zq.qk.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.qk.R;

public abstract class BasePage implements View.OnClickListener {
	protected Context context;
	/**
	 * Set only by the two-argument constructor, and null after the one-argument one.
	 */
	protected FragmentActivity frage;

	protected View contentView;

	protected ImageView iv_back;
	protected TextView tv_right1, tv_right2, tv_title;

	/**
	 * Any style code other than NO_INIT_TITLE_BAR makes initTitleBar look up the four title-bar
	 * views, so the layout must contain them. COMMON_TITLE_BAR_WITH_ALL and
	 * COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT fall to the default case, leaving visibility and
	 * listeners as the layout sets them.
	 */
	protected static final int NO_INIT_TITLE_BAR = 1000;
	protected static final int COMMON_TITLE_BAR_WITH_ALL = 2000;
	protected static final int COMMON_TITLE_BAR_WITH_BACK = 2001;
	protected static final int COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT = 2002;
	protected static final int COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT = 2003;
	public boolean isLoadSuccess = false;

	public View getContentView() {
		return contentView;
	}

	public BasePage(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// contentView must be assigned before initTitleBar and initNetWorkView, because both
		// search it with findViewById.
		contentView = initView(inflater);
		initTitleBar();
		initNetWorkView();
	};

	public BasePage(Context context, FragmentActivity ff) {
		this.frage = ff;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = initView(inflater);
		initTitleBar();
		initNetWorkView();
	}

	protected abstract View initView(LayoutInflater inflater);

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 初始化titlebar
	 */
	protected void initTitleBar() {
		if (this.getTitleBarStyle() != NO_INIT_TITLE_BAR) {
			iv_back = (ImageView) contentView.findViewById(R.id.iv_left_back);
			tv_right1 = (TextView) contentView.findViewById(R.id.tv_right1);
			tv_right2 = (TextView) contentView.findViewById(R.id.tv_right2);
			tv_title = (TextView) contentView.findViewById(R.id.tv_title_text);
			switch (getTitleBarStyle()) {
			case COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT:
				tv_right1.setVisibility(View.GONE);
				// In this style only tv_right2 gets a listener, so of the two right-hand hooks
				// only right2Click can fire.
				tv_right2.setVisibility(View.VISIBLE);
				iv_back.setOnClickListener(this);
				tv_right2.setOnClickListener(this);
				break;
			case COMMON_TITLE_BAR_WITH_BACK:
				tv_right1.setVisibility(View.GONE);
				tv_right2.setVisibility(View.INVISIBLE);
				iv_back.setOnClickListener(this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * tv_title is found only when getTitleBarStyle is not NO_INIT_TITLE_BAR, so calling this needs
	 * one of the title-bar styles.
	 */
	protected void setTitle(String title) {
		tv_title.setText(title);
	}

	protected void right1Click() {
	}

	protected void right2Click() {

	}

	/**
	 * 如果子类含有无网络或者组网异常的view 请重写此方法 初始化
	 */
	protected void initNetWorkView() {

	}

	/**
	 * 初始化titlebar的style ,默认为无titlebar
	 * 
	 * @return
	 */
	protected int getTitleBarStyle() {
		return NO_INIT_TITLE_BAR;
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right1:
			right1Click();
			break;
		case R.id.tv_right2:
			right2Click();
			break;

		default:
			break;
		}
	}

	/**
	 * 在页面onResume时请去再次获取数据
	 */
	public void onResume() {

	}

}
