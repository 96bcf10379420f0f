/*
 * Keeps boolean flags and JSON-serialised objects in the private "SharedPreferenceUtil"
 * preferences file. The file is reached through the application context, so callers pass no
 * Context. Objects go through GsonUtils both when written and when read.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zq.qk.base.MyApplication;

/**
 * 不需要传 Context 的 SharedPreferences 工具 (使用 MyApplication.getContext()),
 * 用于保存标记和页面数据的本地缓存 (对象以 JSON 保存)
 */
public class SharedPreferenceUtil {

	private static final String PREFERENCES_NAME = "SharedPreferenceUtil";

	private static SharedPreferences getPreferences() {
		return MyApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void saveSharedPreferences(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * 没有保存过时返回 false
	 */
	public static boolean getSharedPreferencesBoolean(String key) {
		return getPreferences().getBoolean(key, false);
	}

	/**
	 * 以 JSON 保存对象
	 */
	public static void saveSharedPreferencesObject(String key, Object object) {
		getPreferences().edit().putString(key, GsonUtils.toString(object)).commit();
	}

	/**
	 * 读取以 JSON 保存的对象
	 * @param object 只用来确定对象的类型
	 * @return 没有保存过或解析失败时返回 null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getSharedPreferencesObject(String key, T object) {
		String json = getPreferences().getString(key, null);
		if (json == null || object == null) {
			return null;
		}
		try {
			// The runtime class of the sample object tells Gson what to build, so a generic sample
			// such as a List gives Gson no element type. Any exception during parsing yields null.
			return (T) GsonUtils.GSON.fromJson(json, object.getClass());
		} catch (Exception e) {
			return null;
		}
	}

}
