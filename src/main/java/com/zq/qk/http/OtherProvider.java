/*
 * Makes two OAuth-style calls, each with a progress dialog and the one-argument MyRequestParams,
 * so session, device and version parameters travel along. One trades an authorization code for an
 * access token (grant_type authorization_code); the other fetches user info with that token and an
 * openid. Both return their results through the callback via HttpExcutor.
 */
package com.zq.qk.http;

import android.content.Context;

import com.zq.qk.bean.other.WXAuthAccessTokenResponse;
import com.zq.qk.bean.other.WXUserInfo;
import com.zq.qk.config.WebUrlConfig;

public class OtherProvider {

	public static void getWXAccessToken(final Context context, String code, WebCallBack<WXAuthAccessTokenResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		myRequestParams.setInitParams(false);
		//微信授权返回的code
		myRequestParams.getRequestParams().addQueryStringParameter("code", code);
		myRequestParams.getRequestParams().addQueryStringParameter("secret", "YOUR_WX_APP_SECRET");
		myRequestParams.getRequestParams().addQueryStringParameter("grant_type", "authorization_code");
		myRequestParams.setRequestUrl(WebUrlConfig.Other.GET_WX_ACCESS_TOKEN_URL);
		new HttpExcutor(context).start(myRequestParams, WXAuthAccessTokenResponse.class, webCallBack);
	}

	public static void getWXUserInfo(final Context context, String access_token, String openid, WebCallBack<WXUserInfo> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		myRequestParams.setInitParams(false);
		myRequestParams.getRequestParams().addQueryStringParameter("openid", openid);
		// The token is placed in the URL query, so setRequestUrl logs only the part before '?'.
		myRequestParams.setRequestUrl(WebUrlConfig.Other.GET_WX_USER_INFO_URL + "?access_token=" + access_token);
		new HttpExcutor(context).start(myRequestParams, WXUserInfo.class, webCallBack);
	}
}
