/*
 * Stores two strings in SharedPreferences: the login way under the key loginWay in the
 * LoginWayConfig file, and an interval date under the key intervalDate in the update_date file.
 * Each setter commits synchronously, and each getter returns "" when nothing has been stored.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录方式
 */
public class LoginWayConfig {

	public static final String PREFERENCES_USER = "LoginWayConfig";

	public static void setLoginWay(Context mContext, String loginWay) {

		SharedPreferences sp = mContext
				.getSharedPreferences(PREFERENCES_USER, Context.MODE_APPEND);
		SharedPreferences.Editor et = sp.edit();
		et.putString("loginWay", loginWay);
		// commit writes to disk synchronously before returning; its boolean result is ignored
		// here.
		et.commit();
	}

	public static String getLoginWay(Context mContext) {

		SharedPreferences sp = mContext
				.getSharedPreferences(PREFERENCES_USER, Context.MODE_APPEND);
		return sp.getString("loginWay", "");
	}
	
	/**
	 * 用户退出或登录过期 删除loginWay
	 * @param mContext
	 */
	public static void setEmptyLoginWay(Context mContext) {

		SharedPreferences sp = mContext
				.getSharedPreferences(PREFERENCES_USER, Context.MODE_APPEND);
		SharedPreferences.Editor et = sp.edit();
		// clear removes every key in the LoginWayConfig file, not just loginWay; in this class
		// loginWay is the only key written there.
		et.clear();
		et.commit();
	}
	
	/**
	 * A preference file name rather than a key, so the interval date lives apart from the login
	 * way and survives setEmptyLoginWay.
	 */
	public static final String VER_UPDATE_DATE = "update_date";
	public static void setIntervalDate(Context mContext, String setIntervalDate) {

		SharedPreferences sp = mContext
				.getSharedPreferences(VER_UPDATE_DATE, Context.MODE_APPEND);
		SharedPreferences.Editor et = sp.edit();
		et.putString("intervalDate", setIntervalDate);
		et.commit();
	}

	public static String getIntervalDate(Context mContext) {

		SharedPreferences sp = mContext
				.getSharedPreferences(VER_UPDATE_DATE, Context.MODE_APPEND);
		return sp.getString("intervalDate", "");
	}
	
}
