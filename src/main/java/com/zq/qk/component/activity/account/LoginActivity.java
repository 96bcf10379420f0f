/*
 * Runs the login screen, which offers three ways in: account and password, a phone number with an
 * SMS code, and the WEIXIN, QQ and SINA platforms through ThirdLoginManage. Clicks go to onClick,
 * which switches LOGIN_WAY between the two form modes, checks the input and then calls an
 * AccountProvider request. The text watchers keep isAllowLogin current through setLoginText, and
 * that flag gates the login button. On success, each callback stores the user through
 * SaveCurUserConfig, marks the login in shared preferences and finishes the screen; account and
 * SMS login may first set a result code or open a target screen. onActivityResult fills the input
 * fields with what the forgot-password and register screens send back, and passes results on to
 * the QQ and share APIs.
 */
package com.zq.qk.component.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.bean.other.WXUserInfo;
import com.zq.qk.config.ImageSize;
import com.zq.qk.config.LoginWayConfig;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.SavedFirstConfig;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ClearEditText;
import com.zq.qk.mycustomview.MyScrollView;
import com.zq.qk.mycustomview.ResizeLayout;
import com.zq.qk.mycustomview.VerifyCodeTimer;
import com.zq.qk.third.shareandlogin.ThirdLoginManage;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.MobileApplyUtils;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivityWithNetWork {

    /**
     * 注册界面请求码
     */
    public static final int REGISTER = 1;
    /**
     * 忘记密码界面请求码
     */
    public static final int FORGET_PWD = 2;
    /**
     * ACCOUNT and MOBILE hold the same key "mobile", so the forgot-password and register intents,
     * and the results read back in onActivityResult, all use one extra name.
     */
    public static final String ACCOUNT = "mobile";
    public static final String MOBILE = "mobile";
    public static final int REQUEST_CODE_LOGIN = 20012;
    //验证码倒计时
    private VerifyCodeTimer timer;
    /**
     * Simple class name, used as the MLog tag.
     */
    private final String TAG = LoginActivity.class.getSimpleName();//打印当前类名
    //登录方式
    private String LOGIN_WAY = "account_login";
    //手机登录，账户密码登录标识
    private static final String ACCOUNT_LOGIN = "account_login";
    private static final String PHONE_LOGIN = "phone_login";
    /**
     * Value of the "state" extra, 0 when absent. After account or SMS login, 1 sets result code
     * 101, 2 sets 102, and any other value sets no result.
     */
    private int state;
    /**
     * Fully qualified class name from the "TargetActivity" extra, may be null. It is resolved with
     * Class.forName after a successful login.
     */
    private String targetActivity;
    /**
     * Value of the "orderState" extra; it is passed on to the target screen only when it is not 0.
     */
    private int orderStatues;
    /**
     * Time in milliseconds of the last third-party login click. 0 means no click yet, and
     * thirdLogin uses it to drop clicks that come within 3000 ms of the one before.
     */
    private long prelongTime = 0;

    /**
     * 当前屏幕宽度
     */
    private int width;
    /**
     * 密码是否处于隐藏状态
     */
    private boolean isChecked = true;
    /**
     * 是否可以登录
     */
    private boolean isAllowLogin = false;
    @ViewInject(R.id.root_layout)
    private ResizeLayout layout;
    @ViewInject(R.id.login_scroll_view)
    private MyScrollView login_scroll_view;
    @ViewInject(R.id.iv_login_logo)
    private ImageView iv_login_logo;
    @ViewInject(R.id.lin_account_login)
    private LinearLayout lin_account_login;
    @ViewInject(R.id.lin_sms_login)
    private LinearLayout lin_sms_login;
    @ViewInject(R.id.account_login_view)
    private View account_login_view;
    @ViewInject(R.id.sms_login_view)
    private View sms_login_view;
    @ViewInject(R.id.user_pwd_icon)
    private ImageView user_pwd_icon;
    @ViewInject(R.id.user_pwd_text)
    private TextView user_pwd_text;
    @ViewInject(R.id.et_account_name)
    private ClearEditText et_account_name;
    @ViewInject(R.id.et_phone_name)
    private ClearEditText et_phone_name;
    @ViewInject(R.id.et_account_pwd)
    private ClearEditText et_account_pwd;
    @ViewInject(R.id.et_sms_pwd)
    private ClearEditText et_sms_pwd;  //短信验证码
    @ViewInject(R.id.iv_show_pwd)
    private ImageView iv_show_pwd;
    @ViewInject(R.id.tv_send_auth_code)
    private TextView tv_send_auth_code;
    @ViewInject(R.id.tv_forgot_pwd)
    private TextView tv_forgot_pwd;
    @ViewInject(R.id.tv_quick_reg)
    private TextView tv_quick_reg;
    @ViewInject(R.id.tv_login)
    private TextView tv_login;
    //三方登录
    @ViewInject(R.id.login_way_text)
    private LinearLayout login_way_text;
    @ViewInject(R.id.iv_wechat_login)
    private ImageView iv_wechat_login;
    @ViewInject(R.id.iv_qq_login)
    private ImageView iv_qq_login;
    @ViewInject(R.id.iv_microblog_login)
    private ImageView iv_microblog_login;

    /**
     * WeChat API handle, created and registered with the app id in initView.
     */
    private IWXAPI api;

    private static final int MSG_RESIZE = 1;
    // 变大
    private static final int BIGGER = 1;
    // 变小
    private static final int SMALLER = 2;
    // 键盘高度阈值
    private static final int HEIGHT_THREADHOLD = 30;

    private SendAuth.Req req;
    private static final String WEIXIN_STATE = "login_state";
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    /**
     * Intent extra key read in onNewIntent; its value is a JSON string parsed into WXUserInfo.
     */
    public static final String WX_USER_INFO_KEY = "WX_USER_INFO_KEY";
    /**
     * Raw JSON from the latest onNewIntent, kept next to its parsed form wxUserInfo.
     */
    private String wxUserInfoStr;
    private WXUserInfo wxUserInfo;
    /**
     * 短信登录输入的手机号
     */
    private String phoneName;

    /**
     * Only the layout is set here; it must be in place before ViewUtils.inject in initView can
     * find the annotated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "登录页";
    }

    /**
     * Binds the views, then reads the caller's extras into state, targetActivity and orderStatues,
     * using 0 when an int extra is missing.
     */
    @Override
    protected void initView() {
        super.initView();
        ViewUtils.inject(this);
        setTitle(getResources().getString(R.string.login_text));
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 0);
        targetActivity = intent.getStringExtra("TargetActivity");
        MLog.e(TAG, "需要跳转的activity :" + targetActivity);
        orderStatues = intent.getIntExtra("orderState", 0);
        MLog.e(TAG, "订单的状态 :" + "orderStatues = " + orderStatues);
        // Creates the WeChat API object and registers the app id with it; the third argument false
        // is passed to createWXAPI as given.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // The logo height is set to 41% of this width and cast to int, which truncates. For a
        // width of 1080 this gives 442.8, stored as 442.
        width = ImageSize.getWidthByPercent(this, 1.0f);
        ViewGroup.LayoutParams lp = iv_login_logo.getLayoutParams();
        lp.height = (int) (width * 0.41);
        iv_login_logo.setLayoutParams(lp);
        iv_login_logo.setImageResource(R.drawable.bg_logoin);
    }

    @Override
    protected void initData() {
        // Checks whether the three client apps are installed by package name. The WeChat icon is
        // made visible only when its app is present; the QQ and microblog icons keep their layout
        // visibility.
        boolean isInstalledWeibo = MobileApplyUtils.isInstalled(this, "com.sina.weibo");
        boolean isInstalledWeixin = MobileApplyUtils.isInstalled(this, "com.tencent.mm");
        boolean isInstalledQQ = MobileApplyUtils.isInstalled(this, "com.tencent.mobileqq");
        if (isInstalledWeixin) {  //微信
            iv_wechat_login.setVisibility(View.VISIBLE);
        }
        // The third-party login row is shown if at least one of the three apps is installed, and
        // hidden when none are.
        if (isInstalledQQ || isInstalledWeixin || isInstalledWeibo) {//三方登录
            login_way_text.setVisibility(View.VISIBLE);
        } else {
            login_way_text.setVisibility(View.GONE);
        }

        // Every click listener is this activity, so all taps are handled by the id switch in
        // onClick.
        lin_account_login.setOnClickListener(this);
        lin_sms_login.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_forgot_pwd.setOnClickListener(this);
        tv_quick_reg.setOnClickListener(this);
        iv_wechat_login.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        iv_microblog_login.setOnClickListener(this);
        tv_send_auth_code.setOnClickListener(this);
        // The account name, password and SMS code fields share watcherListener. The phone field
        // gets phoneWatcherListener, which can also stop the code countdown.
        et_account_pwd.addTextChangedListener(watcherListener);
        et_account_name.addTextChangedListener(watcherListener);
        et_phone_name.addTextChangedListener(phoneWatcherListener);
        et_sms_pwd.addTextChangedListener(watcherListener);

        // Once the scroll offset passes 20 pixels, the soft keyboard is hidden through each
        // field's window token, so it closes whichever of the four fields had focus.
        login_scroll_view.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY > 20) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(LoginActivity.this.et_account_name.getWindowToken(), 0); // 强制隐藏键盘
                    imm.hideSoftInputFromWindow(LoginActivity.this.et_account_pwd.getWindowToken(), 0); // 强制隐藏键盘
                    imm.hideSoftInputFromWindow(LoginActivity.this.et_phone_name.getWindowToken(), 0); // 强制隐藏键盘
                    imm.hideSoftInputFromWindow(LoginActivity.this.et_sms_pwd.getWindowToken(), 0); // 强制隐藏键盘
                }
            }
        });
    }


    /**
     * setIntent makes later getIntent calls return this new intent. The WeChat user JSON it
     * carries is parsed into wxUserInfo.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxUserInfoStr = intent.getStringExtra(WX_USER_INFO_KEY);
        wxUserInfo = GsonUtils.classFromJsonStr(wxUserInfoStr, WXUserInfo.class);
    }

    /**
     * All four fields are read on every click, whatever the current mode. phoneName is kept in a
     * field so phoneWatcherListener can compare later edits with the number as it was at the last
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String accountName = et_account_name.getText().toString();
        String accountPwd = et_account_pwd.getText().toString();
        phoneName = et_phone_name.getText().toString();
        String phonePwd = et_sms_pwd.getText().toString();
        Intent intent = new Intent();
        switch (v.getId()) {
            // Switches to account mode: shows the account views and hides the SMS views. If the
            // account field is empty and the phone field has text, that text is copied over.
            // setLoginText then re-checks the button for the new mode.
            case R.id.lin_account_login://账号登录
                LOGIN_WAY = ACCOUNT_LOGIN;
                account_login_view.setVisibility(View.VISIBLE);
                et_account_name.setVisibility(View.VISIBLE);
                et_account_pwd.setVisibility(View.VISIBLE);
                iv_show_pwd.setVisibility(View.VISIBLE);
                tv_send_auth_code.setVisibility(View.GONE);
                sms_login_view.setVisibility(View.GONE);
                et_phone_name.setVisibility(View.GONE);
                et_sms_pwd.setVisibility(View.GONE);
                user_pwd_text.setText(getResources().getString(R.string.pwd_text));
                user_pwd_icon.setImageResource(R.drawable.icon_password);
                if ((accountName == null || "".equals(accountName)) && phoneName != null && !"".equals(phoneName))
                    et_account_name.setText(phoneName);
                this.setLoginText();
                break;
            // Switches to SMS mode. The account text is copied into an empty phone field only when
            // isMobileNO accepts it, because the account field also takes email addresses.
            case R.id.lin_sms_login://短信登录
                LOGIN_WAY = PHONE_LOGIN;
                account_login_view.setVisibility(View.GONE);
                et_account_name.setVisibility(View.GONE);
                et_account_pwd.setVisibility(View.GONE);
                iv_show_pwd.setVisibility(View.GONE);
                tv_send_auth_code.setVisibility(View.VISIBLE);
                sms_login_view.setVisibility(View.VISIBLE);
                et_phone_name.setVisibility(View.VISIBLE);
                et_sms_pwd.setVisibility(View.VISIBLE);
                user_pwd_text.setText(getResources().getString(R.string.verification_code_text));
                user_pwd_icon.setImageResource(R.drawable.icon_code);
                if ((phoneName == null || "".equals(phoneName)) && accountName != null && !"".equals(accountName)) {
                    //说明可能是手机号
                    if (CommonUtil.isMobileNO(accountName)) et_phone_name.setText(accountName);
                }
                this.setLoginText();
                break;
            // isChecked true means the password is masked. A tap swaps the transformation method
            // and the eye icon, then flips the flag.
            case R.id.iv_show_pwd:
                if (isChecked) {
                    et_account_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    iv_show_pwd.setImageResource(R.drawable.button_login_eye_open);
                } else {
                    et_account_pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    iv_show_pwd.setImageResource(R.drawable.button_login_eye_close);
                }
                isChecked = !isChecked;
                et_account_pwd.postInvalidate();
                // The cursor is moved back to the end of the text so typing goes on after the last
                // character once the display mode changes.
                CharSequence text = et_account_pwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            // A valid number sends the code. Otherwise the toast depends on length: 0 asks for a
            // number, 1 to 10 asks for 11 digits (for example "1381234", 7 characters), and
            // anything else says the format is wrong.
            case R.id.tv_send_auth_code:
                if (CommonUtil.isMobileNO(phoneName)) //手机号有效
                    this.sendVerifyCode(phoneName);
                else {
                    if (phoneName.length() == 0)
                        CommonUtil.showToastCenter(this, "请输入手机号码", false);
                    else if (phoneName.length() > 0 && phoneName.length() < 11)
                        CommonUtil.showToast(this, "请输入11位的手机号码", false);
                    else
                        CommonUtil.showToastCenter(this, "请输入正确的手机号", false);
                }
                break;
            // Nothing happens unless setLoginText has set isAllowLogin, which means both fields of
            // the current mode are non-empty.
            case R.id.tv_login://点击登录
                if (this.isAllowLogin) {
                    if (LOGIN_WAY.equals(ACCOUNT_LOGIN)) {
                        // The account must be a mobile number or an email address, and the
                        // password must be 6 to 16 characters inclusive: 5 characters are rejected
                        // and 16 are accepted.
                        if (CommonUtil.isMobileNO(accountName) || CommonUtil.isEmail(accountName)) {
                            if (accountPwd.length() >= 6 && accountPwd.length() <= 16) {
                                accountLoginin(accountName, accountPwd);
                            } else {
                                CommonUtil.showToast(this, "请输入6-16位的密码", false);
                            }
                        } else {
                            CommonUtil.showToastCenter(this, "请输入正确的手机号或邮箱", false);
                        }
                    } else {
                        // Checks run in order: phone shorter than 11, then code shorter than 4,
                        // then the mobile-number format. Only the first failure is reported.
                        if (phoneName.length() < 11) {
                            CommonUtil.showToastCenter(this, "输入11位的手机号码", false);
                        } else if (phonePwd.length() < 4) {
                            CommonUtil.showToastCenter(this, "验证码不正确", false);
                        } else {
                            if (CommonUtil.isMobileNO(phoneName)) {
                                this.phoneLoginin(phoneName, phonePwd);
                            } else {
                                CommonUtil.showToastCenter(this, "请输入正确的手机号", false);
                            }
                        }
                    }
                }
                break;
            // Picks the number or email to prefill on the forgot-password screen. The field of the
            // current mode comes first, and the other field is used only when that one is empty. A
            // value is passed only if it is an email or a mobile number.
            case R.id.tv_forgot_pwd://忘记密码
                intent.setClass(this, ForgetPwdActivity.class);
                if (LOGIN_WAY.equals(ACCOUNT_LOGIN)) {
                    //传递电话号码去找回密码
                    if (!TextUtils.isEmpty(accountName)) {
                        if (CommonUtil.isEmail(accountName) || CommonUtil.isMobileNO(accountName)) {
                            //传递电话号码去找回密码
                            intent.putExtra(ACCOUNT, accountName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(phoneName)) {
                            if (CommonUtil.isEmail(phoneName) || CommonUtil.isMobileNO(phoneName)) {
                                intent.putExtra(ACCOUNT, phoneName);
                            }
                        }
                    }
                } else {//短信登录
                    if (!TextUtils.isEmpty(phoneName)) {//输入的手机号不为空
                        if (CommonUtil.isEmail(phoneName) || CommonUtil.isMobileNO(phoneName)) {
                            //传递电话号码去找回密码
                            intent.putExtra(ACCOUNT, phoneName);
                        }
                    } else {//输入的手机号为空的时候
                        if (!TextUtils.isEmpty(accountName)) {
                            if (CommonUtil.isEmail(accountName) || CommonUtil.isMobileNO(accountName)) {
                                //传递电话号码去找回密码
                                intent.putExtra(ACCOUNT, accountName);
                            }
                        }
                    }
                }
                // Started with FORGET_PWD. onActivityResult matches that value against the
                // returned result code, not the request code.
                startActivityForResult(intent, FORGET_PWD);
                break;
            // Same choice as for forgot password, under the MOBILE key. In account mode the
            // fallback to the phone field also needs that text to pass isMobileNO before anything
            // is passed.
            case R.id.tv_quick_reg://快速注册
                intent.setClass(this, RegisterActivity.class);
                if (LOGIN_WAY.equals(ACCOUNT_LOGIN)) {
                    //传递已输入的账号去注册
                    if (!TextUtils.isEmpty(accountName)) {
                        if (CommonUtil.isEmail(accountName) || CommonUtil.isMobileNO(accountName)) {
                            intent.putExtra(MOBILE, accountName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(phoneName) && CommonUtil.isMobileNO(phoneName)) {
                            if (CommonUtil.isEmail(phoneName) || CommonUtil.isMobileNO(phoneName)) {
                                intent.putExtra(MOBILE, phoneName);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(phoneName)) {
                        if (CommonUtil.isEmail(phoneName) || CommonUtil.isMobileNO(phoneName)) {
                            intent.putExtra(MOBILE, phoneName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(accountName)) {
                            if (CommonUtil.isEmail(accountName) || CommonUtil.isMobileNO(accountName)) {
                                intent.putExtra(MOBILE, accountName);
                            }
                        }
                    }
                }
                // Started with REGISTER, whose value 1 is matched against the returned result code
                // in onActivityResult.
                startActivityForResult(intent, REGISTER);
                break;
            case R.id.iv_wechat_login://微信登录
                this.thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login://QQ登录
                this.thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_microblog_login://微博登录
                this.thirdLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * Blocks WEIXIN login when its app is not installed. All other clicks pass through a 3000 ms
     * throttle on prelongTime.
     */
    private void thirdLogin(SHARE_MEDIA plateform) {
        if (plateform == SHARE_MEDIA.WEIXIN && !MobileApplyUtils.isInstalled(LoginActivity.this, "com.tencent.mm")) {
            CommonUtil.showToast(LoginActivity.this, "请先安装微信！", false);
            return;
        }
        // The first click always starts a login. Each later click updates prelongTime even when it
        // is dropped. With clicks at T, T+1000, T+3500 and T+7000, the second and third are
        // dropped (gaps of 1000 and 2500) and the fourth goes ahead (gap 3500).
        if (this.prelongTime == 0) {
            this.prelongTime = new Date().getTime();
            ThirdLoginManage.getInstance(this).login(plateform, new ThirdLoginManage.MyCallBack() {
                @Override
                public void getUserInfo(ThirdLoginManage.ThirdUserInfo info) {
                    // The platform user's openid, type, nick name and avatar are handed on to the
                    // server login.
                    LoginActivity.this.loginByThirdParty(info.openid, info.type, info.nickName, info.avaterImg);
                }
            });
        } else {
            long curTime = new Date().getTime();
            long intervalTime = curTime - this.prelongTime;
            this.prelongTime = curTime;
            if (intervalTime >= 3000) {
                ThirdLoginManage.getInstance(this).login(plateform, new ThirdLoginManage.MyCallBack() {
                    @Override
                    public void getUserInfo(ThirdLoginManage.ThirdUserInfo info) {
                        LoginActivity.this.loginByThirdParty(info.openid, info.type, info.nickName, info.avaterImg);
                    }
                });
            }
        }
    }

    /**
     * 三方用户登录
     *
     * @param openId
     * @param type
     * @param nickName
     * @param avaterImg
     */
    private void loginByThirdParty(final String openId, final int type, final String nickName, final String avaterImg) {
        AccountProvider.loginByThirdParty(LoginActivity.this, true, openId, type, nickName, avaterImg,
                new WebCallBack<Logininbean>() {
                    @Override
                    public void onPre() {
                    }

                    @Override
                    public void onSuccess(Logininbean response) {
                        // The openId fills the same setUserInfo argument that account login fills
                        // with the password hash.
                        SaveCurUserConfig.setUserInfo(LoginActivity.this, response.data.sessionId,
                                openId, response.data.user_name, response.data.avatar_img, response.data.user_nick, true,
                                response.data.userId, response.data.email);
                        SaveCurUserConfig.setThirdPartyLoginWay(LoginActivity.this, type + "");
                        SavedFirstConfig.setFirstLoginApp(LoginActivity.this, false);
                        LoginWayConfig.setLoginWay(LoginActivity.this, "ThirdParty");
                        Intent intent = new Intent(LoginActivity.this, BindingMobile.class);
                        startActivity(intent);
                        saveLoginSuccessInfoInLocal();
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpException exception) {
                        // Server or network failures show the exception message and leave the
                        // screen open.
                        CommonUtil.showToastCenter(LoginActivity.this, exception.getMessage(), false);
                    }
                });
    }


    /**
     * 保存用户登录成功信息
     */
    private void saveLoginSuccessInfoInLocal() {
        SharedPreferenceUtil.saveSharedPreferences("loginSuccessed", true);
    }

    /**
     * 发送手机登录短信验证码
     */
    private void sendVerifyCode(String mobile) {
        AccountProvider.sendVerifyCode(LoginActivity.this, false, mobile, new WebCallBack<VerifyCode>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(VerifyCode response) {
                boolean data = response.data;
                if (!data) {  //发送验证码失败
                    CommonUtil.showToastCenter(LoginActivity.this, "验证码发送失败", false);
                } else {
                    // The countdown runs on the send button with arguments 60 and 1. The timer is
                    // kept in a field so phoneWatcherListener can close it when the number
                    // changes; each successful send replaces the reference.
                    timer = new VerifyCodeTimer(LoginActivity.this, tv_send_auth_code, 60, 1);
                    timer.start();
                }
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToastCenter(LoginActivity.this, exception.getMessage(), false);
            }
        });
    }

    /**
     * 账户登录
     */
    private void accountLoginin(String name, final String pwd) {
        AccountProvider.login(LoginActivity.this, true, name, pwd, new WebCallBack<Logininbean>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(Logininbean response) {
                //保存当前用户基本信息
                SaveCurUserConfig.setUserInfo(LoginActivity.this, response.data.sessionId,
                        DigestUtils.md5Hex(pwd), response.data.user_name,
                        response.data.avatar_img, response.data.user_nick,
                        true, response.data.userId, response.data.email);
                SavedFirstConfig.setFirstStartGuide(LoginActivity.this, false);
                if (state == 1) {
                    Intent intent2 = new Intent();
                    setResult(101, intent2);
                } else if (state == 2) {
                    Intent intent2 = new Intent();
                    setResult(102, intent2);
                }
                boolean isBindMobile = response.data.hasBindMobile;
                // An account without a bound mobile is sent to BindingMobile. The target screen is
                // opened only when a mobile is bound, so at most one of the two starts.
                if (!isBindMobile) {//跳转到绑定页面
                    Intent intent = new Intent(LoginActivity.this, BindingMobile.class);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(targetActivity) && isBindMobile) { //判断目标是否为空  且用户绑定了手机跳转到缺省页指定的页面
                    try {
                        // If the class name cannot be resolved, the ClassNotFoundException is
                        // caught and ignored; no target opens, but the login is still saved and
                        // the screen finishes.
                        Class<?> c = Class.forName(targetActivity);
                        Intent intent = new Intent(LoginActivity.this, c);
                        if (orderStatues != 0) {
                            intent.putExtra("orderState", orderStatues);
                        }
                        LoginActivity.this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                    }
                }
                saveLoginSuccessInfoInLocal();
                LoginActivity.this.finish();
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToastCenter(LoginActivity.this, exception.getMessage(), false);
            }
        });

    }

    /**
     * 手机登录
     */
    private void phoneLoginin(final String phone, final String verifyCode) {
        AccountProvider.smsLogin(LoginActivity.this, true, phone, verifyCode, new WebCallBack<Logininbean>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(Logininbean response) {
                //保存当前用户基本信息
                SaveCurUserConfig.setUserInfo(LoginActivity.this, response.data.sessionId,
                        DigestUtils.md5Hex(phone + response.data.user_name + response.data.user_nick), response.data.user_name,
                        response.data.avatar_img, response.data.user_nick,
                        true, response.data.userId, response.data.email);
                SavedFirstConfig.setFirstStartGuide(LoginActivity.this, false);
                LoginWayConfig.setLoginWay(LoginActivity.this, "mobile");
                if (state == 1) {
                    Intent intent2 = new Intent();
                    setResult(101, intent2);
                } else if (state == 2) {
                    Intent intent2 = new Intent();
                    setResult(102, intent2);
                }
                if (!TextUtils.isEmpty(targetActivity)) { //判断目标是否为空
                    try {
                        Class<?> c = Class.forName(targetActivity);
                        Intent intent = new Intent(LoginActivity.this, c);
                        if (orderStatues != 0) {
                            intent.putExtra("orderState", orderStatues);
                        }
                        LoginActivity.this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                    }
                }
                saveLoginSuccessInfoInLocal();
                LoginActivity.this.finish();
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToastCenter(LoginActivity.this, exception.getMessage(), false);
            }
        });

    }

    /**
     * Shared by the account name, password and SMS code fields. After each change it strips
     * characters in the range U+4E00 to U+9FA5 and refreshes the button state.
     */
    TextWatcher watcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentText = s.toString();
            // Only the first match is deleted per call. Deleting from the Editable fires the
            // watchers again, so "ab中文" loses 中 on the first pass and 文 on the next.
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pattern.matcher(currentText);
            if (matcher.find()) {
                s.delete(matcher.start(), matcher.end());
            }
            setLoginText();
        }
    };

    /**
     * Watches the phone field. The countdown is stopped when the new text differs from phoneName,
     * the number read at the last click, but only if that number was non-empty.
     */
    TextWatcher phoneWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String str = s.toString();
            //手机号改变时停止验证码倒计时
            if (phoneName != null && !"".equals(phoneName) && !phoneName.equals(str)) {
                // For example, after a code is sent for 13800000000, changing any digit closes the
                // timer so the send button is no longer held by the old number.
                if (timer != null) timer.close();
            }
            setLoginText();
        }
    };

    /**
     * Sets isAllowLogin from the fields of the current mode: both non-empty gives a red background
     * with white text, otherwise gray. It checks only for empty text; formats are checked in
     * onClick. The NewApi suppression covers View.setBackground, added in API 16.
     */
    @SuppressLint("NewApi")
    private void setLoginText() {
        Drawable redDrawable = getResources().getDrawable(R.drawable.login_red_bg);
        Drawable grayDrawable = getResources().getDrawable(R.drawable.login_gray_bg);
        int whiteColor = getResources().getColor(R.color.white);
        int grayColor = getResources().getColor(R.color.gray_B3B3B3);
        if (LOGIN_WAY.equals(ACCOUNT_LOGIN)) {
            String accountName = et_account_name.getText().toString();
            String accountPwd = et_account_pwd.getText().toString();
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPwd)) {
                tv_login.setBackground(redDrawable);
                tv_login.setTextColor(whiteColor);
                isAllowLogin = true;
            } else {
                tv_login.setBackground(grayDrawable);
                tv_login.setTextColor(grayColor);
                isAllowLogin = false;
            }
        } else {
            // This local phoneName reads the live field and hides the member of the same name, so
            // the member keeps its value from the last click.
            String phoneName = et_phone_name.getText().toString();
            String smsPwd = et_sms_pwd.getText().toString();
            if (!TextUtils.isEmpty(phoneName) && !TextUtils.isEmpty(smsPwd)) {
                tv_login.setBackground(redDrawable);
                tv_login.setTextColor(whiteColor);
                isAllowLogin = true;
            } else {
                tv_login.setBackground(grayDrawable);
                tv_login.setTextColor(grayColor);
                isAllowLogin = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 10100 with result 11101 carries QQ login data, which Tencent.handleResultData
        // passes to the QQ login listener held by ThirdLoginManage.
        if (requestCode == 10100) {
            if (resultCode == 11101) { // QQ SSO登录回调
                Tencent.handleResultData(data, ThirdLoginManage.getInstance(this).getQqLoginListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        // The switch is on resultCode, so the child screens must return 2 (FORGET_PWD) or 1
        // (REGISTER) together with an Intent, since both branches read extras from data.
        switch (resultCode) {
            case FORGET_PWD:// 忘记密码
                String account = data.getStringExtra(ACCOUNT);
                if (!TextUtils.isEmpty(account)) {
                    // A mobile number fills both the account and phone fields. An email fills only
                    // the account field, because the phone field takes numbers only.
                    if (CommonUtil.isMobileNO(account)) {
                        et_account_name.setText(account);
                        et_phone_name.setText(account);
                    } else {
                        if (CommonUtil.isEmail(account)) {
                            et_account_name.setText(account);
                        }
                    }
                }
                break;
            case REGISTER://注册成功，登录
                String mobile = data.getStringExtra(MOBILE);
                if (!TextUtils.isEmpty(mobile)) {
                    et_account_name.setText(mobile);
                    et_phone_name.setText(mobile);
                }
                break;
        }
        // Every result is also passed to the share API from ThirdLoginManage, which handles the
        // other platforms' login callbacks.
        ThirdLoginManage.getInstance(this).getShareApi().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nothing is reloaded when the base class asks for a retry.
     */
    @Override
    protected void retry() {
    }

    @Override
    protected int getTitleBarStyle() {
        // Uses the base class's common title bar with a back button.
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    /**
     * 返回键触发
     */
    @Override
    protected void onBack() {
        super.onBack();
    }

}
