package com.zq.qk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机上已安装应用的相关工具
 */
public class MobileApplyUtils {

	/**
	 * 判断手机上是否安装了某个应用
	 *
	 * @param context
	 * @param packageName 应用包名，如微信 com.tencent.mm、QQ com.tencent.mobileqq、微博 com.sina.weibo
	 * @return 已安装返回true
	 */
	public static boolean isInstalled(Context context, String packageName) {
		if (context == null || packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			// Flag 0 asks for no extra package details. An unknown package throws
			// NameNotFoundException, which is caught below.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
