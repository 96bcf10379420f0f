/*
 * Shows a Q&A page in a WebView. initData checks the network first and either reveals the
 * no-network view or calls loadQaPage. loadQaPage asks the server for the page address and stores
 * it in url. Only after that does it call configureWebView, which reads that field to set up the
 * WebView and load the page.
 */
package com.zq.qk;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

/**
 * 购物必读
 *
 */
public class Shoppingtips extends BaseActivity{

	@com.b.a.h.a.d(a = R.id.news_detail_wv) 
	private WebView webView;

	private WebSettings settings;

	// html链接地址
	String url; 

	@Override
	protected void initView() {

		setContentView(R.layout.explain);

		initTitleBar();

		f_2.a(this);

		titleText.setText("常见Q&A");
	}

	@Override
	protected void initData() {

		// State 0 is treated as no network, so no request is sent.
		if (NetworkUtil.getNetworkState(context) == 0) {

			noNetworkView.setVisibility(View.VISIBLE);
			onNetworkUnavailable();
		} else {

			noNetworkView.setVisibility(View.GONE);

			loadQaPage();

		}
	}




	/**
	 * 加载常见问题
	 * */
	private void loadQaPage() {

		showLoadingView();
		com.b.a.e.d params = new com.b.a.e.d();

		String s_app_id = PreferenceUtil.getString(context,"s_app_id", "");
		if (!"".equals(s_app_id)) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}

		String reUrl = "http://www.shop.example/app.php?a=app&f=qaApi&m=home";
		sendRequest(c_2.a_2.GET, reUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				hideLoading();

				String json = info.result;

				if (!Errorcode.iscode(json)) {

					url = parse(json);
					
					if(url.endsWith(".pdf"))
					{
						url = "http://www.shop.example/index.php?m=mobile&a=file&url="+url;

					}
					
					configureWebView();
				} else {

					String err = Errorcode.parse(json);
					showToast(err);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				hideLoading();

				// A failed request reports network_fail when no network is present and
				// network_data_exception otherwise.
				if (NetworkUtil.getNetworkState(context)  == 0) {
					showMessage(context.getResources().getString(R.string.network_fail),
							3);
				} else {
					showMessage(context.getResources().getString(
							R.string.network_data_exception), 2);
				}
			}
		});

	}

	@Override
	protected void onViewClick(View v) {

	}

	/**
	 *加载链接
	 */
	public void loadUrl(WebView view, String url) {
		view.loadUrl(url);

	}

	/**
	 * 配置webview 把要加载的链接地址放到当前
	 */
	final void configureWebView() {
		// 当前设置
		settings = webView.getSettings();
		// 设置屏幕适应内容大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 是否具有支持JavaScript脚本的属性
		settings.setJavaScriptEnabled(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Overview mode and the wide viewport are turned on only from API 19 up.
		if (Build.VERSION.SDK_INT >= 19) {
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
		}

		// 在当前 WebView 内打开链接
		webView.setWebViewClient(new WebViewClient() {
			// Loading the link here and returning true keeps every navigation inside this WebView
			// instead of passing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// url must already hold the address, which loadQaPage sets before it calls this method.
		loadUrl(webView, url);

	}
}
