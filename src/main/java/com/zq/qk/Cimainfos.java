/*
 * Screen that checks connectivity, then requests size-chart data with a GET call handled by
 * SizeInfoCallback. It can also show a page in the injected WebView, with page loading handled by
 * SizeWebViewClient. initWebView needs initView to have run, since the WebView comes from the
 * layout.
 */
package com.zq.qk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

public class Cimainfos extends BaseActivity {
	@ViewInject(R.id.news_detail_wv)
	private WebView webView;
	private WebSettings webSettings;
	String url;

	@Override
	protected void initView() {
		setContentView(R.layout.cima);
		initTitleBar();
		// Injection must follow setContentView, since the annotated WebView is found in the
		// inflated layout.
		ViewUtils.inject(this);
		titleView.setText("尺码说明");
	}

	@Override
	protected void initData() {
		// A network type of 0 counts as offline, so the error view is shown and no request is
		// sent.
		if (NetworkUtil.getNetworkType(context) == 0) {
			networkErrorView.setVisibility(View.VISIBLE);
			showNetworkError();
		} else {
			networkErrorView.setVisibility(View.GONE);
			loadSizeTable();
		}

	}

	private void loadSizeTable() {
		showLoading();
		RequestParams params = new RequestParams();
		// The s_app_id parameter is sent only when a non-empty value is stored.
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id",
					PreferenceUtil.getString(context, "s_app_id", ""));
		}
		sendRequest(HttpRequest.HttpMethod.GET, "http://www.shop-api.example/app.php?a=app&f=chicunApi&m=home", params,
				new SizeInfoCallback(this));

	}

	public void loadUrlInto(WebView webView, String url) {
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
		}
		webView.setWebViewClient(new SizeWebViewClient(this));
		loadUrlInto(webView, this.url);

	}

	@Override
	protected void onViewClick(View view) {

	}

}
