/*
 * Wrappers over android.util.Log at debug, info, warning and error level that print only when
 * BuildConfig.LOG_DEBUG is true. String.valueOf turns a null message into the text "null" before
 * it reaches Log.
 */
package com.zq.qk.utils;

import android.util.Log;

import com.zq.qk.BuildConfig;

/**
 * 日志工具: 只有 BuildConfig.LOG_DEBUG 为 true 时才输出
 */
public class MLog {

	private static final boolean LOG_DEBUG = BuildConfig.LOG_DEBUG;

	public static void d(String tag, String msg) {
		if (LOG_DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (LOG_DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (LOG_DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

}
