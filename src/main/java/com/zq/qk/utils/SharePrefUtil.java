/*
 * Saves, reads and removes string values in the private "config" preferences file. Writes use
 * commit, which saves synchronously on the calling thread.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 字符串存取工具
 */
public class SharePrefUtil {

	private static final String PREFERENCES_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}

}
