/*
 * App identifiers and keys for QQ and SINA; QQ_APP_ID is passed to Tencent.createInstance.
 */
package com.zq.qk.third.shareandlogin;

public class ThirdPartConstant {
    public static final  String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String SINA_APP_ID= "YOUR_SINA_APP_ID";
    public static final String SINA_APP_KEY= "YOUR_SINA_APP_KEY";
}
