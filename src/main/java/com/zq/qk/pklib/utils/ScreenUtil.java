/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.zq.qk.pklib.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具（图片选择库）
 */
public class ScreenUtil {

	/**
	 * 获取屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

}
