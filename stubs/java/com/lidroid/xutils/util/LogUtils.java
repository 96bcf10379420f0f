// Stand-in for xUtils 2 (com.lidroid.xutils): LogUtils, debug log switched by allowD.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * 日志，tag取调用者的类名
 */
public class LogUtils {

	public static boolean allowD = true;

	private LogUtils() {
	}

	public static void d(String content) {
		if (!allowD) {
			return;
		}
		String className = new Throwable().getStackTrace()[1].getClassName();
		Log.d(className.substring(className.lastIndexOf('.') + 1), content);
	}
}
