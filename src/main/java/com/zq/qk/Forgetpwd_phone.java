/*
 * Resets a forgotten password by phone in two steps on one screen. On start, the "mobile" extra is
 * read and a verification code is requested for it through VerifyCodeCallback. "Next" moves from
 * the code field to the new-password fields once a code is typed. "Finish" checks the two
 * passwords, hashes the new one with PasswordHasher and sends it with the number and code in a
 * reset request handled by ResetPassCallback.
 */
package com.zq.qk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;
import org.vendor.common.crypto.digest.PasswordHasher;

/**
 * 根据手机号来找回密码
 *
 */
public class Forgetpwd_phone extends BaseActivity {

    @ViewInject(R.id.forgetpwd_ll_02)
    private LinearLayout phoneLayout;//设置新密码的容器
    @ViewInject(R.id.forgetpwd_phone_finish)
    private Button finishButton;//完成找回密码操作的一个按钮
    @ViewInject(R.id.forgetpwd_ll_01)
    private LinearLayout forgetLayout;//输入验证码的容器
    @ViewInject(R.id.forgetpwd_phone_next)
    private Button phoneNextButton;//下一步操作的按钮
    @ViewInject(R.id.forgetpwd_phone_pwd)
    private EditText newPwdInput;//密码输入框
    @ViewInject(R.id.forgetpwd_phone_pwd_sure)
    private EditText confirmPwdInput;//确认密码的输入框
    @ViewInject(R.id.forgetpwd_phone_code)
    private EditText codeInput;//验证码输入框
    /**
     * Read from the intent in bindListeners and used both for the code request and for the final
     * reset, so it must be set before either of them.
     */
    private String mobileNumber;//手机号码

    @Override
    protected void initContent() {
        setContentView(R.layout.forgetpwd_phone);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.forgetpwd));
    }

    @Override
    protected void bindListeners() {
        mobileNumber = getIntent().getStringExtra("mobile");
        // The code request goes out as soon as listeners are bound, with no network check and no
        // wait dialog.
        sendVerifyCode(mobileNumber);
        finishButton.setOnClickListener(this);
        phoneNextButton.setOnClickListener(this);
    }

    /**
     * 发送验证码
     *
     * @param mobile 电话号码
     */
    private void sendVerifyCode(final String mobile) {
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }
        params.addParam("mobile", mobile);
        sendRequest(HttpRequest.Method.GET,
                "http://www.store.example/app.php?a=app&f=sendVerifyCode&m=user", params,
                new VerifyCodeCallback(Forgetpwd_phone.this));

    }

    /**
     * 点击完成按钮重置密码，点击下一步按钮校验验证码是否已填写
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwd_phone_finish:
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    String newPwd = newPwdInput.getText().toString().trim();
                    String confirmPwd = confirmPwdInput.getText().toString()
                            .trim();
                    String code = codeInput.getText().toString().trim();
                    // Both fields are trimmed before they are compared, so " abc " and "abc" count
                    // as the same password and "abc" is what gets hashed. If either field is
                    // blank, the empty-password toast is shown; the mismatch toast appears only
                    // when both are filled and differ.
                    if (!TextUtils.isEmpty(newPwd)
                            && !TextUtils.isEmpty(confirmPwd)) {
                        if (!newPwd.equals(confirmPwd)) {
                            showToast(getString(R.string.forgetpwd_phone_pwddif));
                        } else {
                            // The code is sent as typed, without a second blank check, and the
                            // request carries the hashed password rather than the typed one.
                            resetPassword(mobileNumber, code,
                                    PasswordHasher.hash(newPwd));
                        }
                    } else {
                        showToast(getString(R.string.forgetpwd_phone_pwdisemp));
                    }
                }
                break;
            case R.id.forgetpwd_phone_next:
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    // Only emptiness is checked on this tap and nothing is sent to the server; any
                    // non-blank code reveals the password fields.
                    if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        showToast(getString(R.string.forgetpwd_phone_isempcode));
                    } else {
                        // Showing phoneLayout and hiding forgetLayout swaps the code step for the
                        // password step.
                        phoneLayout.setVisibility(View.VISIBLE);
                        forgetLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器按手机号和验证码重置密码
     *
     * @param mobile  电话号码
     * @param code    验证码
     * @param newPass 新密码
     */
    private void resetPassword(String mobile, String code, String newPass) {
        showProgressDialog(getString(R.string.app_wait));
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }

        params.addParam("mobile", mobile);
        params.addParam("mobile_code", code);
        // new_pass carries the hash produced in onViewClick, and mobile_code carries the trimmed
        // code.
        params.addParam("new_pass", newPass);

        sendRequest(HttpRequest.Method.GET,
                "http://www.store.example/app.php?a=app&f=resetPassByMobile&m=user", params,
                new ResetPassCallback(Forgetpwd_phone.this));
    }

}
