/*
 * Reports the active connection as an int code and opens the system wireless settings screen.
 * CommonUtil.isNetworkAvailable forwards to the first method, and 0 means offline.
 */
package com.zq.qk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态工具
 */
public class NetWorkUtils {

	/** 无网络 */
	private static final int NETWORK_NONE = 0;
	/** WIFI */
	private static final int NETWORK_WIFI = 1;
	/** 移动网络及其它 */
	private static final int NETWORK_MOBILE = 2;

	/**
	 * 当前网络类型
	 * @return NETWORK_NONE (0) 表示无可用网络, 否则为 NETWORK_WIFI 或 NETWORK_MOBILE
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return NETWORK_NONE;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is not yet connected counts as none. Every connected type
		// other than Wi-Fi is reported as 2.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	/**
	 * 打开系统网络设置
	 */
	public static void setNetWork(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
