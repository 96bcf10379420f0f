/*
 * Keeps the current server environment address as one string in the ENVCHANGECONFIG preferences
 * file, with a setter, a getter that returns "" when unset, and a clear, each committing
 * synchronously.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @description  这个文件是用来标志应用当前绑定的环境
 */
public class SaveEnvConfig {

	private static final String PREFERENCES_NAME = "ENVCHANGECONFIG";
	
	private static final String env_ip="env_ip";
	
	
	/**
	 * Stores the given address as is, without checking its format.
	 */
	public static void setCurEnv(Context context, String url){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(env_ip, url);
		edit.commit();
	}
	
	/**
	 * 获取当前环境地址
	 */
	public static String getCurEnv(Context context){
		SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return sharedPreferences.getString(env_ip, "");
	}
	
	
	// 删除本地存储数据
	public static void setEmptyData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		// Removes every key in ENVCHANGECONFIG, after which getCurEnv returns "".
		edit.clear();
		edit.commit();

	}

	

	
}
