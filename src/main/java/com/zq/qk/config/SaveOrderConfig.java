/*
 * Persists one order number in the OrderConfigure preferences file so it can be read back later.
 * The setter, getter and clear each open the file through the given Context and commit
 * synchronously.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SaveOrderConfig {
	
	public static final String PREFERENCES_ORDER = "OrderConfigure";
	
	public static final String ORDER_NUMBER = "order_number"; // 订单编号
	
	/**
	 * 保存订单编号
	 */
	public static void setOrderNumber(Context context, String orderNumber){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_ORDER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(ORDER_NUMBER, orderNumber);
		edit.commit();
	}
	
	/**
	 * 获取订单编号
	 */
	public static String getOrderNumber(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_ORDER,
				Context.MODE_APPEND);
		// Returns "" when no order number has been saved or after setEmptyData.
		return sp.getString(ORDER_NUMBER, "");
	}
	
	/**
	 * 清空订单数据
	 */
	public static void  setEmptyData(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_ORDER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		// clear empties the whole OrderConfigure file, not only ORDER_NUMBER.
		edit.clear();
		edit.commit();
	}
	

}
