/*
 * Shows the service agreement as a fixed layout under a back-button title bar; the text lives in
 * the layout, so initData has nothing to load.
 */
package com.zq.qk.component.activity.settings;

import android.os.Bundle;

import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;

/**
 * 服务协议（注册页“服务协议”进入），协议内容随应用一起打包在布局中
 */
public class ServiceItemsInstruction extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_items);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void initView() {
		setTitle("服务协议");
	}

	@Override
	protected void initData() {

	}
}
