/*
 * Asks the server to send a password-recovery email. bindListeners reads the "email" extra and
 * sends the request once right away, and the button sends it again when the network is up. Each
 * send shows a wait dialog and goes through ForgetMailCallback.
 */
package com.zq.qk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;

/**
 * 邮箱找回密码页面
 *
 */
public class Forgetpwd_pc extends BaseActivity {

    @ViewInject(R.id.note)
    TextView noteText;//文本描述控件
    @ViewInject(R.id.forgetpwd_pc_btn)
    private Button sendButton;//发送找回密码连接按钮
    private String userEmail = "";

    @Override
    protected void initContent() {
        setContentView(R.layout.forgetpwd_pc);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.forgetpwd));
    }

    @Override
    protected void bindListeners() {
        // getStringExtra returns null when the intent has no "email" extra; that null then
        // replaces the empty default and is sent as user_name.
        userEmail = getIntent().getStringExtra("email");
        // This first send happens without the network check that the button applies.
        sendResetMail();
        sendButton.setOnClickListener(this);
    }

    /**
     * 请求服务器发送找回密码的邮件
     */
    private void sendResetMail() {
        showProgressDialog(getString(R.string.app_wait));
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }
        params.addParam("user_name", userEmail);

        sendRequest(HttpRequest.Method.GET, "http://www.store.example/app.php?a=app&f=sendForgetMail&m=user",
                params, new ForgetMailCallback(Forgetpwd_pc.this));
    }

    /**
     * 按钮点击方法，点击后在网络连通的情况下发送邮件
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwd_pc_btn:
                // A network state of 0 only shows the failure message and sends nothing.
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    sendResetMail();
                }
                break;
            default:
                break;
        }
    }
}
