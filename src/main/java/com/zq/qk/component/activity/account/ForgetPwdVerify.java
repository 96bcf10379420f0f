/*
 * Runs the last step of password recovery for the account passed in the "account" extra. It asks
 * the server to send a verification code, by SMS when CommonUtil.isMobileNO accepts the account
 * and by email otherwise, then lets the user enter that code and a new password. One shared
 * TextWatcher filters both inputs and recomputes isAllowConfirm, which gates the confirm button;
 * on confirm, the same mobile-or-email test picks the reset request. A successful reset stores the
 * returned session and profile through SaveCurUserConfig, turns off the first-start guide and
 * opens MainActivity, or opens BindingMobile for email accounts with no bound phone.
 */
package com.zq.qk.component.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.SavedFirstConfig;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ClearEditText;
import com.zq.qk.mycustomview.VerifyCodeTimer;
import com.zq.qk.utils.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class ForgetPwdVerify extends BaseActivityWithNetWork
{
    
    @ViewInject(R.id.tv_verification_send_hint)
    private TextView tv_verification_send_hint;
    
    @ViewInject(R.id.tv_send_verification_code)
    private TextView tv_send_verification_code;
    
    @ViewInject(R.id.iv_show_pwd)
    private ImageView iv_show_pwd;
    
    @ViewInject(R.id.et_new_pwd)
    private ClearEditText et_new_pwd;
    
    @ViewInject(R.id.et_verification_code)
    private ClearEditText et_verification_code;
    
    @ViewInject(R.id.tv_forget_pwd_confirm)
    private TextView tv_forget_pwd_confirm;
    
    /**
     * Set only by setConfirmText: true while both the code field and the new password field are
     * non-empty. onClick ignores the confirm button while it is false.
     */
    private boolean isAllowConfirm = false;
    /**
     * Hint strings loaded in initData. One of them is put on the code field after a successful SMS
     * send or email send.
     */
    private String mobileCode;
    private String emailCode;
    /**
     * Account from the launching intent. Each choice between SMS and email is made by testing it
     * again with CommonUtil.isMobileNO.
     */
    private String accountName;
    /**
     * True while the password is masked, so the next eye tap reveals it; it is flipped after every
     * tap.
     */
    private boolean isChecked = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_verify);
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        // Binds the @ViewInject fields declared above to their views, so they can be used by the
        // methods that follow.
        ViewUtils.inject(this);
        setTitle(getResources().getString(R.string.forget_pwd_title));
    }
    
    @Override
    protected void initData()
    {
        mobileCode = getResources().getString(R.string.verification_code_hint);
        emailCode = getResources().getString(R.string.email_verification_code_hint);
        accountName = getIntent().getStringExtra("account");
        // Sends the first code as soon as the data is initialised, without a tap. The same branch
        // is repeated in onClick for resends.
        if (CommonUtil.isMobileNO(accountName))
        {
            sendVerifyCode();
        }else
        {
            sendForgetPwdEmail();
        }
        // 点击事件监听
        tv_send_verification_code.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        tv_forget_pwd_confirm.setOnClickListener(this);
        // Both fields share one watcher, so a change in either one checks the confirm button
        // against both values.
        et_verification_code.addTextChangedListener(watcherListener);
        et_new_pwd.addTextChangedListener(watcherListener);
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_send_verification_code:
                // A resend uses the same mobile-or-email test as the first send, so it always goes
                // through the same channel.
                if (CommonUtil.isMobileNO(accountName))
                {
                    sendVerifyCode();
                }else {
                    sendForgetPwdEmail();
                }
                break;
            case R.id.iv_show_pwd:
                // While masked, the text is shown plain and the open-eye icon is set. While shown,
                // the mask and the closed-eye icon are restored.
                if (isChecked)
                {
                    et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    iv_show_pwd.setImageResource(R.drawable.button_login_eye_open);
                }
                else
                {
                    et_new_pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    iv_show_pwd.setImageResource(R.drawable.button_login_eye_close);
                }
                isChecked = !isChecked;
                et_new_pwd.postInvalidate();
                // Changing the transformation method can move the cursor, so the selection is put
                // back at the end of the text and typing continues after the last character.
                CharSequence charSequence = et_new_pwd.getText();
                if (charSequence instanceof Spannable)
                {
                    Spannable spanText = (Spannable)charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_forget_pwd_confirm:
                // isAllowConfirm only ensures that both fields are non-empty; the length checks
                // below set the real limits. For example, code "123" stops at the first toast, and
                // code "1234" with a 5-character password stops at the second. Only a code of 4 or
                // more characters with a 6 to 16 character password reaches a reset request.
                if (isAllowConfirm)
                {
                    String verifCode = et_verification_code.getText().toString();
                    String newPwd = et_new_pwd.getText().toString();
                    if (verifCode.length() < 4)
                    {
                        CommonUtil.showToast(this,"验证码不正确",false);
                        break;
                    }
                    if (newPwd.length() < 6 || newPwd.length() > 16)
                    {
                        CommonUtil.showToast(this,"请输入6-16位的密码",false);
                        break;
                    }
                    if (CommonUtil.isMobileNO(accountName)){
                        findPwdByMobile(verifCode,newPwd);
                    }else {
                        findPwdByEmail(verifCode,newPwd);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Submits the account, new password and code. A null or empty message in the response means
     * success; any other message is shown as a toast. pwd is final so the callback can store its
     * MD5 hex digest from DigestUtils instead of the plain text.
     */
    private void findPwdByMobile(String vcode, final String pwd) {
        AccountProvider.findPwdByMobile(this, true,accountName,pwd, vcode, new WebCallBack<Logininbean>() {
            @Override
            public void onSuccess(Logininbean response) {
                if (response.getMsg() == null || "".equals(response.getMsg())) {
                    SaveCurUserConfig
                            .setUserInfo(ForgetPwdVerify.this,
                                    response.data.sessionId,
                                    DigestUtils.md5Hex(pwd),
                                    response.data.user_name,
                                    response.data.avatar_img,
                                    response.data.user_nick, true,
                                    response.data.userId,
                                    response.data.email);
                    // 把首次启动引导开关关闭
                    SavedFirstConfig.setFirstStartGuide(
                            ForgetPwdVerify.this, false);
                    // Opens MainActivity with INDEX_KEY set to 4. This activity is not finished
                    // here.
                    Intent intent = new Intent(ForgetPwdVerify.this, MainActivity.class);
                    intent.putExtra("INDEX_KEY", 4);
                    startActivity(intent);
                } else {
                    CommonUtil.showToast(ForgetPwdVerify.this, response.getMsg(),false);
                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(ForgetPwdVerify.this, error.getMessage(),false);
            }
        });

    }

    /**
     * Uses the same request shape and success test as findPwdByMobile, but reads hasBindMobile
     * from the response to choose the next screen.
     */
    private void findPwdByEmail(String vcode, final String pwd) {
        AccountProvider.findPwdByEmail(this, true, accountName, pwd, vcode, new WebCallBack<Logininbean>() {
            @Override
            public void onSuccess(Logininbean response) {
                if (response.getMsg() == null || "".equals(response.getMsg())) {
                    boolean isBindMobile = response.data.hasBindMobile;
                    // BindingMobile is started before the user info is saved, and MainActivity is
                    // started only when a phone is already bound. On success exactly one of the
                    // two screens opens, and the session is saved in both cases.
                    if (!isBindMobile){
                        Intent intent = new Intent(ForgetPwdVerify.this, BindingMobile.class);
                        startActivity(intent);
                    }
                    SaveCurUserConfig
                            .setUserInfo(ForgetPwdVerify.this,
                                    response.data.sessionId,
                                    DigestUtils.md5Hex(pwd),
                                    response.data.user_name,
                                    response.data.avatar_img,
                                    response.data.user_nick, true,
                                    response.data.userId,
                                    response.data.email);
                    // 把首次启动引导开关关闭
                    SavedFirstConfig.setFirstStartGuide(
                            ForgetPwdVerify.this, false);
                    if (isBindMobile) {
                        Intent intent = new Intent(ForgetPwdVerify.this, MainActivity.class);
                        intent.putExtra("INDEX_KEY", 4);
                        startActivity(intent);
                    }
                } else {
                    CommonUtil.showToast(ForgetPwdVerify.this, response.getMsg(),false);
                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(ForgetPwdVerify.this, error.getMessage(),false);
            }
        });
    }

    /**
     * Asks the server to text a code to accountName. If response.data is false the send failed,
     * and both the hint line and a toast say so. On success the hint shows the number highlighted,
     * the code field gets the SMS hint, and a new VerifyCodeTimer is started on the send button.
     */
    private void sendVerifyCode() {
        AccountProvider.sendVerifyCode(this, false,accountName, new WebCallBack<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode response) {
                if (!response.data) {
                    tv_verification_send_hint.setText("验证码发送失败");
                    CommonUtil.showToast(ForgetPwdVerify.this, "验证码发送失败", false);
                    return;
                } else {
                    tv_verification_send_hint.setText(Html.fromHtml(
                            "<font color='#666666'>已发送短信验证码至&nbsp;</font>"
                                    + "<font color='#ff4a53'>"
                                    + accountName + "</font>"));
                    et_verification_code.setHint(mobileCode);
                    // A new timer is created for each successful send. It is given the same send
                    // button that onClick handles for resends.
                    VerifyCodeTimer timer = new VerifyCodeTimer(ForgetPwdVerify.this,tv_send_verification_code,60,1);
                    timer.start();

                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(ForgetPwdVerify.this, error.getMessage(),false);
            }
        });


    }

    /**
     * Mirrors sendVerifyCode for email accounts. Only the request, the hint wording, the highlight
     * colour and the hint string put on the code field differ.
     */
    private void sendForgetPwdEmail() {
        AccountProvider.sendForgetPwdEmail(this, false,accountName, new WebCallBack<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode response) {
                if (!response.data) {
                    tv_verification_send_hint.setText("验证码发送失败");
                    CommonUtil.showToast(ForgetPwdVerify.this, "验证码发送失败", false);
                    return;
                } else {
                    tv_verification_send_hint.setText(Html.fromHtml(
                            "<font color='#666666'>已发送验证码至您的邮箱&nbsp;</font>"
                                    + "<font color='#F03C8C'>"
                                    + accountName + "</font>"));
                    et_verification_code.setHint(emailCode);
                    VerifyCodeTimer timer = new VerifyCodeTimer(ForgetPwdVerify.this,tv_send_verification_code,60,1);
                    timer.start();

                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(ForgetPwdVerify.this, error.getMessage(),false);
            }
        });


    }
    
    /**
     * Shared by the code field and the password field. It filters the edited text and then
     * refreshes the confirm button.
     */
    TextWatcher watcherListener = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            String currentText = s.toString();
            // Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5. Only the
            // first match is deleted per call, but editing the Editable inside afterTextChanged
            // runs the watcher again, so later matches are removed one per call. For example,
            // typing "ab中" leaves "ab". Each call also runs setConfirmText.
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pattern.matcher(currentText);
            if (matcher.find())
            {
                s.delete(matcher.start(), matcher.end());
            }
            setConfirmText();
        }
    };
    
    /**
     * 设置确认按钮的样式
     */
    @SuppressLint("NewApi")
    private void setConfirmText()
    {
        Drawable redDrawable = getResources().getDrawable(R.drawable.login_red_bg);
        Drawable grayDrawable = getResources().getDrawable(R.drawable.login_gray_bg);
        int whiteColor = getResources().getColor(R.color.white);
        int grayColor = getResources().getColor(R.color.gray_B3B3B3);
        // Both fields are read here, not just the one that changed, because one watcher serves
        // both of them.
        String verifCode = et_verification_code.getText().toString();
        String newPwd = et_new_pwd.getText().toString();
        // An empty field on either side gives a gray background with gray text and blocks confirm.
        // Otherwise the button gets a red background with white text and confirm is allowed. The
        // drawables and colours are fetched again on every call.
        if (TextUtils.isEmpty(verifCode) || TextUtils.isEmpty(newPwd))
        {
            isAllowConfirm = false;
            tv_forget_pwd_confirm.setBackground(grayDrawable);
            tv_forget_pwd_confirm.setTextColor(grayColor);
        }
        else
        {
            isAllowConfirm = true;
            tv_forget_pwd_confirm.setBackground(redDrawable);
            tv_forget_pwd_confirm.setTextColor(whiteColor);
        }
    }
    
    @Override
    protected void retry()
    {
        
    }
    
    @Override
    protected int getTitleBarStyle()
    {
        return COMMON_TITLE_BAR_WITH_BACK;
    }
    
    @Override
    protected void onBack()
    {
        super.onBack();
    }
    
    
    
    
    
}
