package com.zq.qk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zq.qk.config.SaveCurUserConfig;

/**
 * 读取当前用户的登录信息（SaveCurUserConfig保存的 UserConfigure 文件）
 * 调用方使用的键名与保存时不同的，先换成保存时的键名，如密码 "pwd" 保存为 "user_pass"。
 */
public class PreferenceUtils {

	/**
	 * 读取字符串
	 *
	 * @param key 键名："user_name"、"pwd"、"s_app_id" 等
	 * @param defValue 没有时返回的值
	 */
	public static String getPrefString(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(SaveCurUserConfig.PREFERENCES_USER,
				Context.MODE_PRIVATE);
		// Every key except "pwd" is read under its own name.
		return sp.getString(toSavedKey(key), defValue);
	}

	/**
	 * 调用方键名换成 SaveCurUserConfig 保存时的键名
	 */
	private static String toSavedKey(String key) {
		// Only "pwd" is renamed. Any other key whose saved name differs must be added here.
		if ("pwd".equals(key)) {
			return "user_pass";
		}
		return key;
	}
}
