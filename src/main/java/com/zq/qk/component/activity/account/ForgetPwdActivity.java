/*
 * First step of password recovery. It takes a phone number or email, asks the server whether that
 * account exists, and forwards to one of two verification screens. The field is pre-filled from
 * the account the login screen passed in. Whatever is in the field at exit is handed back to the
 * login screen as the result, with code LoginActivity.FORGET_PWD. This happens whether the user
 * leaves by the title-bar back button, the system back key or by moving on to verification.
 */
package com.zq.qk.component.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.account.CheckAccount;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.NetWorkUtils;

/**
 * 忘记密码页面
 *
 */
public class ForgetPwdActivity extends BaseActivity {
    @ViewInject(R.id.forgetpwd_ll_01)
    private LinearLayout forgetLayout;//忘记密码的容器
    @ViewInject(R.id.forgetpwd_code)
    EditText codeInput;//账号输入框
    @ViewInject(R.id.forgetpwd_next)
    private Button nextButton;//下一步按钮
    /**
     * The activity as its own Context, used by the toasts inside the anonymous listener and
     * callbacks.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpwd);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        setTitle("找回密码");
    }

    @Override
    protected void initData() {
        // 登录页带过来的账号（手机号或邮箱）
        String account = getIntent().getStringExtra(LoginActivity.ACCOUNT);
        if (!TextUtils.isEmpty(account)) {
            codeInput.setText(account);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Checks run in order: network, then empty input, then format. A value passes if
                // it is either a mobile number or an email, and only then is the account checked
                // on the server. The trimmed text is what gets validated and sent.
                if (NetWorkUtils.isNetworkAvailable(context) == 0) {
                    CommonUtil.showToast(context, context.getString(R.string.network_fail), false);
                } else {
                    if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        CommonUtil.showToast(context, getString(R.string.forgetpwd_isemptoy), false);
                    } else {
                        if (!CommonUtil.isMobileNO(codeInput.getText().toString().trim()) && !CommonUtil.isEmail(codeInput.getText().toString().trim())) {
                            CommonUtil.showToast(context, getString(R.string.forgetpwd_codeerro), false);
                        } else {
                            checkAccount(codeInput.getText().toString().trim());
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查账号：设置了安全问题的先回答安全问题，否则直接验证手机或邮箱
     */
    private void checkAccount(final String account) {
        AccountProvider.checkAccount(this, true, account, new WebCallBack<CheckAccount>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(CheckAccount response) {
                // An unknown account stops here, and the user stays on this screen to correct it.
                if (!response.data.exist) {
                    CommonUtil.showToast(context, "该账号不存在", false);
                    return;
                }
                Intent intent = new Intent();
                // Accounts with safety info go to NcryptedVerify, which also receives userId;
                // other accounts go to ForgetPwdVerify. Both screens receive the account under the
                // key "account".
                if (response.data.hasSafeInfo) {
                    intent.setClass(ForgetPwdActivity.this, NcryptedVerify.class);
                    intent.putExtra("userId", response.data.userId);
                } else {
                    intent.setClass(ForgetPwdActivity.this, ForgetPwdVerify.class);
                }
                intent.putExtra("account", account);
                startActivity(intent);
                // The result is set before finish so the login screen still gets the account back,
                // even though this screen hands over to a verification screen.
                setAccountResult();
                finish();
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToast(context, exception.getMessage(), false);
            }
        });
    }

    /**
     * 把输入的账号带回登录页
     */
    private void setAccountResult() {
        Intent intent = new Intent();
        // Reads the field at call time, so the result holds the latest trimmed edit rather than
        // the account passed in.
        intent.putExtra(LoginActivity.ACCOUNT, codeInput.getText().toString().trim());
        setResult(LoginActivity.FORGET_PWD, intent);
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void onBack() {
        setAccountResult();
        super.onBack();
    }

    @Override
    public void onBackPressed() {
        setAccountResult();
        super.onBackPressed();
    }

    protected void onViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
