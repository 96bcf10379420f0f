/*
 * Persists the chosen payment method as one string in the "PayConfig" shared preferences file,
 * with a setter, a getter and a clear. Each call opens the file through the given Context and
 * writes synchronously with commit.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PayConfig {
	
	public static final String PREFERENCES_PAY = "PayConfig";
	
	public static final String PAY_WAY = "pay_pwy";
	
	/**
	 * 用于存储支付方式---支付宝还是微信？
	 */
	public static void setPayWay(Context context,String orderNumber){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_PAY,
				Context.MODE_APPEND);;
		Editor edit = sp.edit();
		edit.putString(PAY_WAY, orderNumber);
		edit.commit();
	}
	
	/**
	 * 获取支付方式
	 */
	public static String getPayWay(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_PAY,
				Context.MODE_APPEND);
		// Returns an empty string when nothing has been stored or after setEmptyData.
		return sp.getString(PAY_WAY, "");
	}
	
	/**
	 * 清空支付方式
	 */
	public static void setEmptyData(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_PAY,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		// clear removes every key in the PayConfig file, not just PAY_WAY.
		edit.clear();
		edit.commit();
	}

}
