/*
 * Lets a signed-in user attach a mobile number. The user enters a number, asks for an SMS code,
 * types the code and confirms. Two text watchers keep the confirm button's look and the
 * isAllowBind flag in step with whether both fields hold text, and onClick checks that flag before
 * it sends the bind request. A successful code send starts a VerifyCodeTimer on the send button.
 * That timer is closed when the number is edited away from the one the code went to, when the bind
 * succeeds, or when the activity is destroyed. The activity finishes itself once the server
 * reports that the bind succeeded.
 */
package com.zq.qk.component.activity.account;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ClearEditText;
import com.zq.qk.mycustomview.VerifyCodeTimer;
import com.zq.qk.utils.CommonUtil;

/**
 * 绑定手机：邮箱或三方账号登录后，未绑定手机的用户在此补充绑定
 */
public class BindingMobile extends BaseActivityWithNetWork {

    @ViewInject(R.id.et_bind_mobile)
    private ClearEditText et_bind_mobile;

    @ViewInject(R.id.tv_send_verification_code)
    private TextView tv_send_verification_code;

    @ViewInject(R.id.et_verification_code)
    private ClearEditText et_verification_code;

    @ViewInject(R.id.tv_bind_confirm)
    private TextView tv_bind_confirm;

    /**
     * Set only by setBindText: true when both inputs are non-empty. It starts false, so taps on
     * confirm do nothing until a watcher has run.
     */
    private boolean isAllowBind = false;
    /**
     * Null until the first successful code send; each later successful send replaces it with a new
     * timer.
     */
    private VerifyCodeTimer timer;
    /**
     * Number that the last code request was made for; mobileWatcherListener compares later edits
     * against it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the @ViewInject fields; initData registers listeners on them, so it relies on this
        // having run first.
        ViewUtils.inject(this);
        setTitle("绑定手机");
    }

    @Override
    protected void initData() {
        // The activity itself is the listener, so taps on both buttons are routed through onClick
        // below.
        tv_send_verification_code.setOnClickListener(this);
        tv_bind_confirm.setOnClickListener(this);
        et_bind_mobile.addTextChangedListener(mobileWatcherListener);
        et_verification_code.addTextChangedListener(watcherListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read up front, whichever button was tapped.
        String strMobile = et_bind_mobile.getText().toString();
        String verifCode = et_verification_code.getText().toString();
        switch (v.getId()) {
            case R.id.tv_send_verification_code:
                // Only a number accepted by isMobileNO is remembered and sent. Otherwise the toast
                // is chosen by length: empty input gets the enter-number prompt, "1380013" (7
                // characters) gets the 11-digit prompt, and 11 or more characters that still fail
                // the check get the correct-number prompt.
                if (CommonUtil.isMobileNO(strMobile)) {
                    mobile = strMobile;
                    sendVerifyCode(strMobile);
                } else {
                    if (strMobile.length() == 0) {
                        CommonUtil.showToast(this, "请输入手机号码", false);
                    } else if (strMobile.length() < 11) {
                        CommonUtil.showToast(this, "请输入11位的手机号码", false);
                    } else {
                        CommonUtil.showToast(this, "请输入正确的手机号码", false);
                    }
                }
                break;
            case R.id.tv_bind_confirm:
                // Taps are ignored while either field is empty. The number is checked again
                // because it may have been edited after the code was sent, and codes shorter than
                // 4 characters are rejected before any request is made.
                if (isAllowBind) {
                    if (!CommonUtil.isMobileNO(strMobile)) {
                        CommonUtil.showToast(this, "请输入正确的手机号码", false);
                    } else if (verifCode.length() < 4) {
                        CommonUtil.showToast(this, "验证码不正确", false);
                    } else {
                        bindMobile(strMobile, verifCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 发送验证码 */
    private void sendVerifyCode(String mobile) {
        AccountProvider.sendVerifyCode(this, false, mobile, new WebCallBack<VerifyCode>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(VerifyCode response) {
                // response.data is the server's yes or no for the send; the countdown starts only
                // when it is true, so a failed send leaves the button usable.
                if (!response.data) {
                    CommonUtil.showToast(BindingMobile.this, "验证码发送失败", false);
                } else {
                    timer = new VerifyCodeTimer(BindingMobile.this, tv_send_verification_code, 60, 1);
                    timer.start();
                }
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToast(BindingMobile.this, exception.getMessage(), false);
            }
        });
    }

    /** 绑定手机 */
    private void bindMobile(String mobile, String vcode) {
        AccountProvider.bindMobile(this, true, mobile, vcode, new WebCallBack<VerifyCode>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(VerifyCode response) {
                if (response.data) {
                    CommonUtil.showToast(BindingMobile.this, "手机绑定成功", true);
                    // The countdown is closed before finish so it stops driving the send button
                    // once the bind is done.
                    if (timer != null) timer.close();
                    BindingMobile.this.finish();
                } else {
                    CommonUtil.showToast(BindingMobile.this, "手机绑定失败", false);
                }
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToast(BindingMobile.this, exception.getMessage(), false);
            }
        });
    }

    //手机号输入监听：手机号改变时停止验证码倒计时
    TextWatcher mobileWatcherListener = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            String strMobile = s.toString();
            // Closes the countdown only when a code has been requested and the text now differs
            // from that number, so typing before any request leaves the timer alone; setBindText
            // runs in every case.
            if (mobile != null && !"".equals(mobile) && !mobile.equals(strMobile)) {
                if (timer != null)
                    timer.close();
            }
            setBindText();
        }
    };

    /**
     * Watches the code field and only refreshes the confirm button state.
     */
    TextWatcher watcherListener = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            setBindText();
        }
    };

    /**
     * 设置绑定按钮的样式
     */
    @SuppressLint("NewApi")
    private void setBindText() {
        Drawable redDrawable = getResources().getDrawable(R.drawable.login_red_bg);
        Drawable grayDrawable = getResources().getDrawable(R.drawable.login_gray_bg);
        int whiteColor = getResources().getColor(R.color.white);
        int grayColor = getResources().getColor(R.color.gray_B3B3B3);
        String strMobile = et_bind_mobile.getText().toString();
        String verifCode = et_verification_code.getText().toString();
        // Emptiness is the only test here: both fields non-empty gives a red button with white
        // text, otherwise gray on gray. Format checks wait until onClick.
        if (!TextUtils.isEmpty(strMobile) && !TextUtils.isEmpty(verifCode)) {
            isAllowBind = true;
            tv_bind_confirm.setBackground(redDrawable);
            tv_bind_confirm.setTextColor(whiteColor);
        } else {
            isAllowBind = false;
            tv_bind_confirm.setBackground(grayDrawable);
            tv_bind_confirm.setTextColor(grayColor);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any running countdown before the activity is torn down.
        if (timer != null) timer.close();
        super.onDestroy();
    }

    @Override
    protected void retry() {

    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }
}
