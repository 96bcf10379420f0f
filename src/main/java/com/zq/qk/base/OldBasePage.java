/*
 * Base for a page that builds its own view without being an activity. The constructor fetches a
 * LayoutInflater and calls initView at once, so fields assigned in subclass constructors are still
 * unset inside initView. Calling initData is left to the caller, and every click goes to
 * processClick.
 */
package com.zq.qk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 旧版页面基类 (分类商城页仍在使用)
 *
 * 构造时调用 initView 得到页面的 View; initData 由子类自己决定何时调用。
 * 点击事件统一交给 processClick。
 */
public abstract class OldBasePage implements View.OnClickListener {

	protected Context context;
	protected View contentView;

	public OldBasePage(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = initView(inflater);
	}

	public View getContentView() {
		return contentView;
	}

	protected abstract View initView(LayoutInflater inflater);

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 处理点击事件
	 */
	protected abstract void processClick(View v);

	@Override
	public void onClick(View v) {
		processClick(v);
	}

}
