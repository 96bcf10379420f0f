/*
 * Response whose data payload is a plain list of hot search keyword strings.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.webview.JavascriptInterface;

import java.util.ArrayList;

/**
 * 热门关键字
 *
 */
public class HotKeyword extends BaseResponseTemp{
    @JavascriptInterface
    public ArrayList<String> data;
}
