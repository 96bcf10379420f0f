// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): QQ sign-in is not available, login answers onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** 登录：直接回调取消 */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void logout(Context context) {
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * This ignores data, while the QQ SDK passes the login result that data carries on to
     * listener.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
