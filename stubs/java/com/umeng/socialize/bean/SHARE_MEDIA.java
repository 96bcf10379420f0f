// Stand-in for Umeng social share (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
