/*
 * Opens a customer chat page in a WebView under a titled bar. The fixed URL from setupListeners
 * loads once the view's settings and client are configured.
 */
package com.zq.qk;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;

public class Kefu extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.kefuweb)
    private WebView webView;

    private WebSettings webSettings;

    @Override
    protected void setupView() {
        setContentView(R.layout.lianxikefu);
        initTitleBar();
        f_2.a(this);
        titleView.setText(getString(R.string.lianxikefu));
    }

    @Override
    protected void setupListeners() {
        initWebView("http://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID" +
                "&configID=YOUR_CONFIG_ID&jid=YOUR_JID");
    }

    @Override
    protected void handleClick(View v) {

    }

    public void loadUrl(WebView wv, String url) {
        wv.loadUrl(url);
    }

    /**
     * Settings and the page client are applied before loadUrl. Otherwise the first page would load
     * with defaults, such as JavaScript off.
     */
    private void initWebView(String url) {
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //调整到适合webView的大小
        webSettings.setJavaScriptEnabled(true); //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置JS可以直接打开窗口，如window.open()，默认为false
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // view.
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new KefuWebViewClient(this));
        loadUrl(webView, url);
    }
}
