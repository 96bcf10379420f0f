/*
 * Runs third-party login and hands the user's id, nickname and avatar to a MyCallBack. login
 * stores the callback and a fresh ThirdUserInfo, then takes one of two paths. SHARE_MEDIA.QQ goes
 * through the Tencent SDK: qqLoginListener saves the token data, configures mTencent and asks for
 * the profile, which qqUserInfoListener copies into the stored ThirdUserInfo. Every other platform
 * goes through UMShareAPI: umAuthListener requests platform info, and userInfoListener builds a
 * new ThirdUserInfo from the returned map. Error, cancel and non-zero ret results show a toast
 * instead of calling back, and a new login replaces the shared callBack and userInfo fields.
 */
package com.zq.qk.third.shareandlogin;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.MLog;

import java.util.Map;

import org.json.JSONObject;

public class ThirdLoginManage {
    private Activity context;
    private Tencent mTencent;
    private final String TAG = ThirdLoginManage.class.getSimpleName();
    private ThirdUserInfo userInfo;
    private UMShareAPI shareApi;
    private MyCallBack callBack;

    /**
     * The Activity is kept for toasts, SDK calls and preferences; mTencent is created later, on
     * the first QQ login.
     */
    public ThirdLoginManage(Activity context) {
        this.context = context;
        shareApi = UMShareAPI.get(context);

    }

    private static ThirdLoginManage instance;

    /**
     * Each call replaces the static instance with a new manager, so mTencent, callBack and
     * userInfo start out empty.
     */
    public static synchronized ThirdLoginManage getInstance(Activity context) {
        instance = new ThirdLoginManage(context);
        return instance;
    }

    /**
     * 执行第三方登录
     *
     * @param plateForm
     */
    public void login(SHARE_MEDIA plateForm, MyCallBack callBack) {
        this.callBack = callBack;
        // Only the QQ path fills this object; the UMShareAPI path sends a newly built one to the
        // callback.
        userInfo = null;
        userInfo = new ThirdUserInfo();
        switch (plateForm) {
            case QQ:
                qqLogin(context);
                break;
            // SINA and every other platform take the same UMShareAPI OAuth route; only QQ uses the
            // Tencent SDK directly.
            case SINA:
                shareApi.doOauthVerify(context, plateForm, umAuthListener);
                break;
            default:
                shareApi.doOauthVerify(context, plateForm, umAuthListener);
                break;
        }
    }

    private void qqLogin(Context context) {
        // Created once per manager and reused by later logins and by both QQ listeners.
        if (null == mTencent) {
            mTencent = Tencent.createInstance(ThirdPartConstant.QQ_APP_ID,
                    context);
        }
        mTencent.login((Activity) context, "all", getQqLoginListener());
    }

    /**
     * qq登陆后，第一次获取信息，类似于进行授权
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onError(UiError error) {
            CommonUtil.showToast(context, error.errorMessage, false);
        }

        @Override
        public void onComplete(Object value) {
            System.out.println("有数据返回..");
            // A null value ends the flow silently, with no toast and no profile request.
            if (null != value) {
                try {
                    JSONObject jo = (JSONObject) value;
                    int ret = jo.getInt("ret");
                    System.out.println("ret=" + ret);
                    // Any ret other than 0, and any JSON or cast failure below, is reported to the
                    // user with a toast.
                    if (ret == 0) {
                        MLog.i(TAG, "授权成功");
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        String expires = jo.getString("expires_in");
                        // The openid, access token and expiry are saved before the profile
                        // request, so they stay stored even if that request fails.
                        ThirdSharePreference.setQQAccessToken(context, accessToken);
                        ThirdSharePreference.setQQOpenId(context, openID);
                        ThirdSharePreference.setQQExpire(context, expires);
                        userInfo.openid = openID;
                        // Type 1 marks QQ, the same code userInfoListener uses for SHARE_MEDIA.QQ.
                        userInfo.type = 1;
                        // Sets openid and token on mTencent first so that getQQToken below carries
                        // this login's credentials.
                        mTencent.setOpenId(openID);
                        mTencent.setAccessToken(accessToken, expires);
                        UserInfo info = new UserInfo(context,
                                mTencent.getQQToken());
                        info.getUserInfo(qqUserInfoListener);
                    } else {
                        CommonUtil.showToast(context, "授权失败", false);
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(context, "授权失败", false);
                }
            }
        }

        @Override
        public void onCancel() {
            CommonUtil.showToast(context, "授权取消！", false);
        }
    };

    /**
     * 授权阶段，获取用户信息
     */
    IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onError(UiError error) {
            CommonUtil.showToast(context, error.errorMessage, false);
        }

        @Override
        public void onComplete(Object value) {
            if (null != value) {
                try {
                    MLog.i(TAG, "get user info：" + value.toString());
                    // A value that is not a JSONObject, or a missing key, throws here and is
                    // caught below, which shows the failure toast.
                    JSONObject jo = (JSONObject) value;
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        MLog.i(TAG, "json=" + jo);
                        String nickName = jo.getString("nickname");
                        String sex = jo.getString("gender");
                        String headUrl = jo.getString("figureurl_qq_2");
                        userInfo.nickName = nickName;
                        userInfo.avaterImg = headUrl;
                        MLog.i(TAG, "headUrl = " + headUrl);
                        // The callback gets the same object qqLoginListener filled with openid and
                        // type 1, now with the nickname and the figureurl_qq_2 avatar added.
                        callBack.getUserInfo(userInfo);
                        // 注销登录
                        mTencent.logout(context);
                    } else {
                        CommonUtil.showToast(context, "获取用户信息失败", false);
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(context, "获取用户信息失败", false);
                }
            }
        }

        @Override
        public void onCancel() {
            CommonUtil.showToast(context, "授权取消！", false);
        }
    };


    public IUiListener getQqLoginListener() {
        return qqLoginListener;
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonUtil.showToast(context, "授权取消", false);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MLog.i(TAG, "AUTHorize success " + platform);
            // The authorization map is not read; a second request fetches the profile, which is
            // handled by userInfoListener.
            shareApi.getPlatformInfo(context, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtil.showToast(context, "授权失败", false);
        }
    };


    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonUtil.showToast(context, "获取用户信息失败", false);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MLog.i(TAG, "AUTHorize success " + platform);
            if (null != data) {
                // Builds a new object instead of filling the userInfo field. Type codes are QQ 1,
                // WEIXIN 2 and SINA 3.
                ThirdUserInfo info = new ThirdUserInfo();
                // Example: for SHARE_MEDIA.WEIXIN, the map's openid, nickname and headimgurl
                // become openid, nickName and avaterImg with type 2; a platform not listed leaves
                // type 0 and null strings but still reaches the callback.
                switch (platform) {
                    case QQ:
                        info.type = 1;
                        info.openid = data.get("openid").toString();
                        info.nickName = data.get("screen_name").toString();
                        info.avaterImg = data.get("profile_image_url").toString();
                        break;
                    case SINA:
                        info.type = 3;
                        info.openid = data.get("uid").toString();
                        info.nickName = data.get("screen_name").toString();
                        info.avaterImg = data.get("profile_image_url").toString();
                        break;
                    case WEIXIN:
                        info.type = 2;
                        info.openid = data.get("openid").toString();
                        info.nickName = data.get("nickname").toString();
                        info.avaterImg = data.get("headimgurl").toString();
                        break;
                }
                callBack.getUserInfo(info);
            } else {
                CommonUtil.showToast(context, "获取用户信息失败,可能是secrect 错误", false);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtil.showToast(context, "获取用户信息失败", false);
        }
    };

    /**
     * Logs the returned data on success and shows a toast on cancel or error.
     */
    private UMAuthListener umDeleteAuthListener = new UMAuthListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonUtil.showToast(context, "授权取消", false);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MLog.i(TAG, "delete AUTHorize success " + data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtil.showToast(context, "授权失败", false);
        }
    };

    public UMShareAPI getShareApi() {
        return shareApi;
    }

    public void setShareApi(UMShareAPI shareApi) {
        this.shareApi = shareApi;
    }

    /**
     * Receives the ThirdUserInfo once the profile request succeeds.
     */
    public interface MyCallBack {
        public void getUserInfo(ThirdUserInfo userInfo);
    }

    /**
     * A non-static inner class, so outside code can only create one through a ThirdLoginManage
     * instance; type holds 1, 2 or 3 as set by the listeners, or 0 if left unset.
     */
    public class ThirdUserInfo {
        public int type;
        public String openid;
        public String nickName;
        public String avaterImg;

    }
}
