// Stand-in for Umeng social share (com.umeng.socialize.ShareAction): open() and share() answer onError (the platform app is not installed).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        // Here the first listed platform only fills the platform argument of onError, while Umeng
        // shows every listed platform on its share board.
        if (platform == null && list != null && list.length > 0) {
            platform = list[0];
        }
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** 分享面板：不可用，回调失败 */
    public void open() {
        share();
    }

    public void share() {
        if (listener != null) {
            listener.onError(platform, new Throwable("未安装客户端"));
        }
    }
}
