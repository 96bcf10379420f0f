/*
 * Wraps ShareAction sharing for one Activity. Both share methods turn the share argument into a
 * UMImage the same way: the ic_launcher drawable when it is null, a Bitmap as it is, a String as
 * an image URL. They then attach title, text and target URL and report the outcome through
 * umShareListener as a toast. shareWithUMUI opens a platform picker listing five platforms, while
 * shareWithCustomeUI shares straight to the one channel given. getInstance builds a fresh manager
 * on every call and keeps it in a static field.
 */
package com.zq.qk.third.shareandlogin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zq.qk.R;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.utils.CommonUtil;

public class ShareManage {
    private Activity context;
    private UMShareAPI shareApi;

    private static ShareManage instance;

    public static synchronized ShareManage getInstance(Activity context) {
        // The static field is overwritten on each call, so a caller always gets the manager bound
        // to the Activity it passed, never an earlier one.
        instance = new ShareManage(context);
        return instance;
    }

    public ShareManage(Activity context) {
        this.context = context;
        shareApi = UMShareAPI.get(context);
    }

    /**
     * share 分享图片的 Bitmap 或 url，为空时使用应用图标
     */
    public <T> void shareWithUMUI(T share, String title, String content, String targetUrl) {
        // For a share of any other type, such as an Integer, image stays null and withMedia
        // receives null.
        UMImage image = null;
        Bitmap tmpBitmap;
        if (null == share) {
            tmpBitmap = ImageUtils.getBitmapByResource(context,
                    R.drawable.ic_launcher);
            image = new UMImage(context, tmpBitmap);
        } else if (share instanceof Bitmap) {
            tmpBitmap = (Bitmap) share;
            image = new UMImage(context, tmpBitmap);
        } else if (share instanceof String) {
            String url = (String) share;
            image = new UMImage(context, url);
        }

        // The board lists only these five platforms; picking one performs the share, and
        // umShareListener gets the result.
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(title).withText(content).withMedia(image).withTargetUrl(targetUrl)
                .setCallback(umShareListener).open();
    }

    /**
     * 自定义ui分享
     *
     * @param channel
     */
    public <T> void shareWithCustomeUI(SHARE_MEDIA channel, T share, String title, String content, String targetUrl) {
        UMImage image = null;
        Bitmap tmpBitmap;
        if (null == share) {
            tmpBitmap = ImageUtils.getBitmapByResource(context,
                    R.drawable.ic_launcher);
            image = new UMImage(context, tmpBitmap);
        } else if (share instanceof Bitmap) {
            tmpBitmap = (Bitmap) share;
            image = new UMImage(context, tmpBitmap);
        } else if (share instanceof String) {
            String url = (String) share;
            image = new UMImage(context, url);
        }

        // setPlatform followed by share() skips the board and shares at once to channel.
        new ShareAction(context).setPlatform(channel).withTitle(title).withText(content).withMedia(image)
                .withTargetUrl(targetUrl).setCallback(umShareListener).share();
    }

    /**
     * 构造示例分享素材，不发起分享
     */
    public void shareTmp(View view) {


        UMImage image = new UMImage(context, "http://www.umeng.com/images/pic/social/integrated_3.png");

        UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
        music.setTitle("context is music title");
        // The music item gets a title and a remote thumbnail, and the image, music and video
        // objects stay local to this method.
        music.setThumb(new UMImage(context, "http://www.umeng.com/images/pic/social/chart_1.png"));

        new UMVideo("http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");
    }


    /**
     * Used by both share methods and the share-board listener: each outcome shows one toast
     * through CommonUtil, and only the success toast passes true as the last argument.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtil.showToast(context, "分享成功", true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.showToast(context, "分享失败", false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtil.showToast(context, "分享取消", false);
        }
    };

    /**
     * 多平台分享监听
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A click on a board entry shares a fixed text to that platform, with results going to
            // the common umShareListener.
            new ShareAction(context).setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withText("多平台分享")
                    .share();
        }
    };

    /**
     * These toasts put the platform's toString() before the status text and call Toast directly
     * with a short duration instead of going through CommonUtil.
     */
    private UMShareListener testmulListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
