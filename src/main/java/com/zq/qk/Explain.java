/*
 * Shows the usage help page in a WebView. bindListeners starts loadHelp, which shows the loading
 * view and asks the server for help data through HelpApiCallback. setupWebView configures the
 * WebView and loads whatever address helpUrl holds at the moment it is called.
 */
package com.zq.qk;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.PreferenceUtil;

/**
 * 使用说明
 *
 */
public class Explain extends BaseActivity {

    @ViewInject(R.id.news_detail_wv)
    private WebView helpWebView;//网页控件对象
    private WebSettings webSettings;//网页控件的设置项

    /**
     * 帮助页面的地址
     */
    String helpUrl;

    @Override
    protected void initContent() {
        setContentView(R.layout.explain);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.explain_title));
    }

    @Override
    protected void bindListeners() {
        // The help data is requested as soon as listeners are bound, because the screen has no
        // clickable views of its own to wait for.
        loadHelp();
    }

    /**
     * 加载页面，与服务器进行交互
     */
    private void loadHelp() {
        showLoadingView();
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }
        sendRequest(HttpRequest.Method.GET, "http://www.store.example/app.php?a=app&f=helpApi&m=home",
                params, new HelpApiCallback(Explain.this));
    }

    /**
     * @brief 加载Web页面内容
     */

    public void loadPage(WebView view, String url) {
        // The address goes to loadUrl unchanged, so helpUrl must hold the page address before
        // setupWebView calls this method.
        view.loadUrl(url);
    }

    /**
     * 设置WebView
     */
    final void setupWebView() {

        webSettings = helpWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The overview-mode and wide-viewport settings, which fit the page and its images to the
        // screen width, are applied only on API 19 (KITKAT) and later; older devices keep the
        // WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        }
        // webview的监听
        helpWebView.setWebViewClient(new ExplainWebViewClient(this));

        loadPage(helpWebView, helpUrl);
    }

    /**
     * 点击控件的方法，无操作
     */
    @Override
    protected void onViewClick(View v) {
    }
}
