/*
 * Adds a no-network and load-failure panel to BasePage. initNetWorkView, run from the superclass
 * constructor, finds two settings buttons and two reload buttons in contentView and routes their
 * clicks here. The settings buttons open network settings through NetWorkUtils, and the reload
 * buttons call the subclass's retry.
 */
package com.zq.qk.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.utils.NetWorkUtils;

public abstract class BasePageWithNetWork extends BasePage implements View.OnClickListener {
	private TextView tv_set_network;
	private TextView tv_reload;
	private TextView tv_set_network_fail;
	private TextView tv_reload_fail;
	protected View view_network_root;

	public BasePageWithNetWork(Context context) {
		super(context);
	}

	public BasePageWithNetWork(Context context, FragmentActivity ff) {
		super(context, ff);
	}

	@Override
	protected void initNetWorkView() {
		tv_set_network = (TextView) contentView.findViewById(R.id.tv_set_network);
		tv_set_network.setOnClickListener(this);
		tv_reload = (TextView) contentView.findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(this);
		tv_set_network_fail = (TextView) contentView.findViewById(R.id.tv_set_network_fail);
		tv_set_network_fail.setOnClickListener(this);
		tv_reload_fail = (TextView) contentView.findViewById(R.id.tv_reload_fail);
		tv_reload_fail.setOnClickListener(this);
		view_network_root = contentView.findViewById(R.id.view_network_root);
	}

	@Override
	public void onClick(View v) {
		// Calling super first keeps the title-bar right-text routing working alongside the network
		// buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_set_network_fail:
		case R.id.tv_set_network:
			NetWorkUtils.setNetWork(context);
			break;
		case R.id.tv_reload_fail:
		case R.id.tv_reload:
			retry();
			break;
		default:
			break;
		}
	}

	/**
	 * 请重写此方法 实现点击重试方法
	 */
	protected abstract void retry();

	protected View getNetWorkRootView() {
		return view_network_root;
	}

}
