/*
 * Plain holder for an access-token reply: access and refresh tokens, expiry, openid, scope and
 * unionid.
 */
package com.zq.qk.bean.other;

public class WXAuthAccessTokenResponse {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
