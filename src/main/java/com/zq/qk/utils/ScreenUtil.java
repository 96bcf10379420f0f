package com.zq.qk.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 * getScreenWidth(Context) / getScreenHeight(Context) 继承自 AndroidUtils (同一方法, 不再重复);
 * 这里只补充不需要 Context 的版本, 取系统资源的显示尺寸 (像素)。
 */
public class ScreenUtil extends AndroidUtils {

	/**
	 * 获取屏幕宽度 (像素)
	 */
	public static int getScreenWidth() {
		// Works without a Context. It reads the system display metrics, which are in pixels.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度 (像素)
	 */
	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

}
