/*
 * Base activity that does the shared lifecycle work. onCreate registers with AppManager, caches
 * the context and application, then runs initView and initData. onResume and onPause report to
 * MobclickAgent, and onDestroy dismisses both dialogs and unregisters. onClick finishes on the
 * back icon and hands every other click to processClick. Helpers cover an uncached xUtils request,
 * a reusable small loading dialog, a text progress dialog that is recreated on each show, and
 * short toasts.
 */
package com.zq.qk.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;
import com.zq.qk.utils.DialogUtil;

/**
 * 旧版Activity基类 (关于我们、联系客服、意见反馈仍在使用)
 *
 * onCreate 中依次调用 initView、initData; 子类在 initView 里自己 setContentView,
 * 然后调用 initTitleBar。点击事件统一交给 processClick (标题栏返回键除外)。
 */
public abstract class OldBaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Context ct;
	public MyApplication application;
	protected ImageView backIv;		// 标题栏-返回按钮
	protected TextView titleTv;		// 标题栏-标题

	private Dialog loadingDialog;	// 加载中(小)
	private Dialog progressDialog;	// 加载中(带文字)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView because the window feature must be requested before subclasses call
		// setContentView there.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		ct = this;
		// The cast requires the manifest's application class to be MyApplication; with any other
		// class it throws ClassCastException.
		application = (MyApplication) getApplication();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before the activity is torn down, so neither stays attached
		// to a window that is going away.
		dismissLoadingView();
		closeProgressDialog();
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 初始化控件 (在这里 setContentView)
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 处理点击事件
	 */
	protected abstract void processClick(View v);

	/**
	 * 初始化标题栏: 需在 setContentView 之后调用, 布局中需含 iv_left_back 和 tv_title_text
	 */
	protected void initTitleBar() {
		backIv = (ImageView) findViewById(R.id.iv_left_back);
		titleTv = (TextView) findViewById(R.id.tv_title_text);
		// Only the back icon gets this listener here; subclasses must set this activity as the
		// listener on their own views for processClick to receive those clicks.
		backIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left_back) {
			finish();
		} else {
			processClick(v);
		}
	}

	/**
	 * 普通请求 (xUtils)
	 */
	protected void loadData(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		HttpUtils http = new HttpUtils();
		// An expiry of 0 keeps xUtils from answering this request from its HTTP cache.
		http.configCurrentHttpCacheExpiry(0);
		http.send(method, url, params, callBack);
	}

	/**
	 * 显示加载中
	 */
	protected void showLoadingView() {
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createProgressDialog1(this);
		}
		// The dialog is created once and reused across calls; it is never shown while the activity
		// is finishing.
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏加载中
	 */
	protected void dismissLoadingView() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示带文字的加载框
	 */
	protected void showProgressDialog(String msg) {
		// Any earlier dialog is closed first, so the new message always gets a fresh dialog and
		// only one exists at a time.
		closeProgressDialog();
		progressDialog = DialogUtil.createProgressDialog(this, msg);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭带文字的加载框
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared whether or not it was showing, so calling close twice is harmless.
		progressDialog = null;
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
