/*
 * Builds and starts account requests: logins by saved or given credentials, SMS codes,
 * registration, account checks, safety questions, password resets and phone binding. Each static
 * method fills a MyRequestParams with query parameters and a URL from WebUrlConfig.Account. It
 * then hands these to a new HttpExcutor with a response bean class and the caller's WebCallBack,
 * so results come back only through that callback. The three methods that read saved credentials
 * from SaveCurUserConfig check them first; if a needed value is empty they report
 * ErrorCode.UNLOGIN, open LoginActivity and send nothing. Every method is synchronized on the
 * class, so only one thread at a time can be inside any of them.
 */
package com.zq.qk.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zq.qk.bean.account.CheckAccount;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.account.SafeQuestion;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;

import org.apache.commons.codec.digest.DigestUtils;

public class AccountProvider {

    /**
     * 用账号，密码登录
     */
    public synchronized static void login(Context context, boolean isNeedShowPd, WebCallBack<Logininbean> callBack) {
        String pwd = SaveCurUserConfig.getPwd(context);
        String sessionId = SaveCurUserConfig.getSessionId(context);

        // sessionId only decides whether the request is made; it is not sent. The callback
        // receives UNLOGIN before LoginActivity starts, and the return stops the request from
        // going out without credentials.
        if (TextUtils.isEmpty(pwd) ||  TextUtils.isEmpty(sessionId)) {
            Intent intent = new Intent(context, LoginActivity.class);
            callBack.onError(new MyHttpException(ErrorCode.UNLOGIN));
            context.startActivity(intent);
            return;
        }
        MyRequestParams params = new MyRequestParams(context, true);
        params.getRequestParams().addQueryStringParameter("account", SaveCurUserConfig.getAccount(context));
        // The saved password is sent exactly as SaveCurUserConfig returns it, with no hashing
        // here. The overload that takes account and pwd runs md5Hex on its argument first.
        params.getRequestParams().addQueryStringParameter("password", SaveCurUserConfig.getPwd(context));
        // isNeedShowPd decides whether a progress display is shown for this request; the other
        // methods pass it the same way.
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.ACCOUNT_LOGININ_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }
    /**
     * 手机登录
     */
    public synchronized static void mobileLogin(Context context, boolean isNeedShowPd, WebCallBack<Logininbean> callBack) {
        // The saved account is used as the mobile number, and the saved password is sent as the
        // sign parameter. If either is empty, the call ends with UNLOGIN and the login screen.
        String pwd = SaveCurUserConfig.getPwd(context);
        String mobile = SaveCurUserConfig.getAccount(context);
        if (TextUtils.isEmpty(pwd) ||  TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(context, LoginActivity.class);
            callBack.onError(new MyHttpException(ErrorCode.UNLOGIN));
            context.startActivity(intent);
            return;
        }
        MyRequestParams params = new MyRequestParams(context, true);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.getRequestParams().addQueryStringParameter("sign", pwd);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.LOGIN_MOBILE_SIGN_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }
    /**
     * 第三方登录
     */
    public synchronized static void ThirdPartyLogin(Context context, boolean isNeedShowPd, WebCallBack<Logininbean> callBack) {
        // The saved password is used as the third-party openid, and the saved login way as the
        // type. Only the password, nickname and type are checked for emptiness; the avatar image
        // is sent as it is, even when empty.
        String pwd = SaveCurUserConfig.getPwd(context);
        String nickName = SaveCurUserConfig.getUserNick(context);
        String image = SaveCurUserConfig.getUserHeader(context);
        String type = SaveCurUserConfig.getThirdPartyLoginWay(context);
        if (TextUtils.isEmpty(pwd) ||  TextUtils.isEmpty(nickName) || TextUtils.isEmpty(type)) {
            Intent intent = new Intent(context, LoginActivity.class);
            callBack.onError(new MyHttpException(ErrorCode.UNLOGIN));
            context.startActivity(intent);
            return;
        }
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("openid", pwd);
        // type is already a String, so appending an empty string leaves it unchanged.
        params.getRequestParams().addQueryStringParameter("type", type+"");
        params.getRequestParams().addQueryStringParameter("nickName", nickName);
        params.getRequestParams().addQueryStringParameter("avatarImg", image);
        // fromType is the fixed value 3, as in smsLogin, registerByMobile and loginByThirdParty.
        params.getRequestParams().addQueryStringParameter("fromType", "3");
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.THIRDPARTY_LOGIN_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }
    /**
     * 用账号，密码登录,不同步设置到本地的账户
     */
    public synchronized static void login(Context context, boolean isNeedShowPd, String account, String pwd, WebCallBack<Logininbean> callBack) {
        // Uses only the given arguments. Nothing is read from or written to SaveCurUserConfig, so
        // the saved account stays as it is whatever the result.
        MyRequestParams params = new MyRequestParams(context, true);
        params.getRequestParams().addQueryStringParameter("account", account);
        // md5Hex turns the password into the 32-character lowercase hex MD5 digest of its UTF-8
        // bytes, and that digest is what is sent.
        params.getRequestParams().addQueryStringParameter("password", DigestUtils.md5Hex(pwd));

        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.ACCOUNT_LOGININ_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }

    /**
     * 手机短信验证码登录
     */
    public synchronized static void smsLogin(Context context, boolean isNeedShowPd, String mobile, String verifyCode, WebCallBack<Logininbean> callBack) {
        // Sends the mobile number and the code the user supplied, with no password. Nothing is
        // checked before sending, so empty values go to the server as they are.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.getRequestParams().addQueryStringParameter("vcode", verifyCode);
        params.getRequestParams().addQueryStringParameter("fromType", "3");
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.PHONE_LOGININ_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }

    /**
     * 根据手机号发送短信验证码
     */
    public synchronized static void sendVerifyCode(Context context, boolean isNeedShowPd, String mobile, WebCallBack<VerifyCode> callBack) {
        // Sends only the mobile number; the response is parsed as a VerifyCode.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.SEND_VERIFY_CODE_URL);
        new HttpExcutor(context).start(params, VerifyCode.class, callBack);
    }

    /**
     * 重置密码填写邮箱，邮箱是否可用有接口提示，并发送通知
     */
    public synchronized static void sendForgetPwdEmail(Context context, boolean isNeedShowPd, String account, WebCallBack<VerifyCode> callBack) {
        // Sends only the account; the response is parsed as a VerifyCode, the same as in
        // sendVerifyCode.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("account", account);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.SEND_FORGET_PWD_EMAIL_URL);
        new HttpExcutor(context).start(params, VerifyCode.class, callBack);
    }

    /**
     * 注册 后自动登录
     */
    public synchronized static void registerByMobile(Context context, boolean isNeedShowPd, String mobile, String verifyCode, String pwd, WebCallBack<Logininbean> callBack) {
        // Registration sends the mobile number, the SMS code, the fixed fromType 3 and the md5Hex
        // of the new password. The response is a Logininbean, the same type the login calls
        // return.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.getRequestParams().addQueryStringParameter("vcode", verifyCode);
        params.getRequestParams().addQueryStringParameter("fromType", "3");
        params.getRequestParams().addQueryStringParameter("password", DigestUtils.md5Hex(pwd));
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.PHONE_REGISTER_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }

    /**
     * 检查账号是否存在，可用于注册，以及检查邮箱是否授权等
     */
    public synchronized static void checkAccount(Context context, boolean isNeedShowPd, String account, WebCallBack<CheckAccount> callBack) {
        // Only the account is sent; whether it exists or can be used is decided by the server and
        // returned in CheckAccount.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("account", account);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.CHECK_ACCOUNT_STATE_URL);
        new HttpExcutor(context).start(params, CheckAccount.class, callBack);
    }

    /**获取用户安全设置问题*/
    public synchronized static void getUserSafeQuestion(Context context, boolean isNeedShowPd, int userId, WebCallBack<SafeQuestion> callBack) {
        MyRequestParams params = new MyRequestParams(context, false);
        // userId is sent as its decimal string; for example, 42 becomes "42".
        params.getRequestParams().addQueryStringParameter("userId", userId + "");
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.GET_SAFE_QUESTION_URL);
        new HttpExcutor(context).start(params, SafeQuestion.class, callBack);
    }

    /**检查用户安全设置*/
    public synchronized static void checkUserSafeInfo(Context context, boolean isNeedShowPd, int userId, String answer, WebCallBack<VerifyCode> callBack) {
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("userId", userId + "");
        // The answer is sent as the caller gave it, without the md5Hex hashing this class applies
        // to passwords.
        params.getRequestParams().addQueryStringParameter("answer", answer);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.CHECK_SAFE_INFO_URL);
        new HttpExcutor(context).start(params, VerifyCode.class, callBack);
    }

    /**
     * 手机号重置密码
     */
    public synchronized static void findPwdByMobile(Context context, boolean isNeedShowPd, String mobile, String pwd, String vcode, WebCallBack<Logininbean> callBack) {
        // The new password is hashed with md5Hex before it is sent, just as the
        // explicit-credential login and registerByMobile send passwords.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.getRequestParams().addQueryStringParameter("password", DigestUtils.md5Hex(pwd));
        params.getRequestParams().addQueryStringParameter("vcode", vcode);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.PHONE_RESET_PWD_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }

    /**
     * 用邮箱重置密码
     */
    public synchronized static void findPwdByEmail(Context context, boolean isNeedShowPd, String account, String pwd, String vcode, WebCallBack<Logininbean> callBack) {
        // Same fields and hashing as findPwdByMobile, but keyed by account and sent to the e-mail
        // reset URL.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("account", account);
        params.getRequestParams().addQueryStringParameter("password", DigestUtils.md5Hex(pwd));
        params.getRequestParams().addQueryStringParameter("vcode", vcode);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.EMAIL_RESET_PWD_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }

    /**
     * 邮箱登陆成功后，补充绑定手机号码
     */
    public synchronized static void bindMobile(Context context, boolean isNeedShowPd, String mobile, String vcode, WebCallBack<VerifyCode> callBack) {
        // Sends only the mobile number and the code; no account or user id is passed in this
        // request.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("mobile", mobile);
        params.getRequestParams().addQueryStringParameter("vcode", vcode);
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.BIND_MOBILE_URL);
        new HttpExcutor(context).start(params, VerifyCode.class, callBack);
    }

    /**
     * 第三方登录
     */
    public synchronized static void loginByThirdParty(Context context, boolean isNeedShowPd, String openId, int type, String nickName, String avaterImg, WebCallBack<Logininbean> callBack) {
        // Takes the third-party values as arguments instead of reading them from SaveCurUserConfig
        // as ThirdPartyLogin does. The int type is sent as its decimal string.
        MyRequestParams params = new MyRequestParams(context, false);
        params.getRequestParams().addQueryStringParameter("openid", openId);
        params.getRequestParams().addQueryStringParameter("type", type + "");
        params.getRequestParams().addQueryStringParameter("fromType", "3");
        params.getRequestParams().addQueryStringParameter("nickName", nickName);
        params.getRequestParams().addQueryStringParameter("avatarImg", avaterImg);
        params.getRequestParams().addQueryStringParameter("fromType", "3");
        params.setShowProgressbar(isNeedShowPd);
        params.setRequestUrl(WebUrlConfig.Account.THIRDPARTY_LOGIN_URL);
        new HttpExcutor(context).start(params, Logininbean.class, callBack);
    }
}
