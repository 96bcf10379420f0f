/*
 * Login screen that wires three click targets and routes their clicks through handleClick.
 * Forgot-password opens Forgetpwd, and register opens Register for a result with request code 2.
 * Login trims both fields, passes the password through a_2.c and checks that neither value is
 * empty. It then sends a GET with the name and the processed password, handing the reply to
 * LoginCallback along with that password. Each of the three actions first checks the network type
 * and shows a toast instead when it is 0.
 */
package com.zq.qk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;

/**
 * 用户登录
 */
public class Loginin extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.loginin_edt_name)
    private EditText nameEdit;

    @com.b.a.h.a.d(a = R.id.loginin_edt_pwd)
    private EditText pwdEdit;

    @com.b.a.h.a.d(a = R.id.loginin_tx_forget)
    private TextView forgetText;

    @com.b.a.h.a.d(a = R.id.loginin_tx_reg)
    private TextView registerText;

    @com.b.a.h.a.d(a = R.id.loginin_btn_login)
    private Button loginButton;

    @com.b.a.h.a.d(a = R.id.loginin_iv)
    private ImageView logo;

    /**
     * Set from the starting intent in setupView, defaulting to false and 0 when the extras are
     * absent.
     */
    private boolean couponReceive;
    int state;


    @Override
    protected void setupView() {
        setContentView(R.layout.loginin);
        initTitleBar();
        f_2.a(this);
        titleView.setText(getString(R.string.loginin_logininbtn));
        cancelText.setText(getString(R.string.loginin_cancel));

        Intent intent = getIntent();
        couponReceive = intent.getBooleanExtra("couponReceive", false);
        state = intent.getIntExtra("state", 0);

        forgetText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void handleClick(View v) {
        // The name is read on every click, though only the login case uses it.
        String strName = nameEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.loginin_tx_forget:
                // A network type of 0 counts as no connection: the toast is shown and no screen
                // opens.
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    Intent mIntent = new Intent(context, Forgetpwd.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.loginin_tx_reg:
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    Intent mIntent = new Intent(context, Register.class);
                    startActivityForResult(mIntent, 2);
                }
                break;
            case R.id.loginin_btn_login:
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    String strPwd = pwdEdit.getText().toString().trim();

                    // The password is replaced by the result of a_2.c before the empty check and
                    // before sending, so the trimmed text as typed is not passed on.
                    strPwd = org.a.a.a.b.a_2.c(strPwd);
                    if (TextUtils.isEmpty(strName) || TextUtils.isEmpty(strPwd)) {
                        showTip(getString(R.string.loginin_isnotemp));
                    } else {
                        login(strName, strPwd);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登陆
     */
    private void login(String strName, final String strPwd) {
        // A wait message is shown before the request. LoginCallback receives the same processed
        // password that is sent.
        showProgress(getString(R.string.app_wait));

        com.b.a.e.d params = new com.b.a.e.d();
        params.c("user_name", strName);
        params.c("user_pass", strPwd);
        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=doLogin&m=user", params,
                new LoginCallback(this, strPwd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
