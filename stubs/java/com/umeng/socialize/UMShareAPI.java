// Stand-in for Umeng social share (com.umeng.socialize.UMShareAPI): no platform app is installed; an authorisation is cancelled unless a test's own call has set the platform profile it signs in with.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    /** 平台账号资料 (平台自己的键, 如 uid/screen_name/profile_image_url)；只有测试自己的调用会设置，null 时用户取消授权 */
    public static Map<String, String> signedInProfile;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** 授权：有账号资料时成功，否则回调取消 */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    /** 获取用户信息：回调账号资料，没有时回调取消 */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    /**
     * Calls back at once on the caller's thread, not after a platform app returns.
     */
    private static void answer(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (signedInProfile != null) {
            listener.onComplete(platform, 0, signedInProfile);
        } else {
            listener.onCancel(platform, 0);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
