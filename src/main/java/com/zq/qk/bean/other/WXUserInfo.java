package com.zq.qk.bean.other;

/**
 * The errcode and errmsg fields sit beside the profile fields, so a failed lookup still parses
 * into this type.
 */
public class WXUserInfo {
    public int errcode;
    public String errmsg;
    public String openid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
}
