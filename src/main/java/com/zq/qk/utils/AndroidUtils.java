/*
 * Static helpers that change an Activity's window and orientation, read display, telephony and
 * system-version values, and stop running services by class name. No method keeps state, so each
 * call reads fresh values from the Context or Activity it is given. isLarge is the only method
 * built on the others: it combines getScreenWidth, getScreenHeight and getScreenDensityDpi into a
 * diagonal size in inches. setFullScreen and setNoTitle call requestWindowFeature, which Android
 * accepts only before the activity's content view is set.
 */
package com.zq.qk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.mechat.mechatlibrary.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class AndroidUtils {
	/**
	 * 设置全屏不显示系统状态栏
	 * 
	 * @param activity
	 */
	public static void setFullScreen(Activity activity) {
		// Requesting no title must happen before setContentView or Android throws, so call this
		// early in onCreate.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("screen", "fullScreen");
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 退出全屏，取消对系统状态栏的隐藏，显示状态栏
	 * 
	 * @param activity
	 */
	public static void quitFullScreen(Activity activity) {
		final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		// Clears only the fullscreen bit and keeps the other flags already in attrs; writing the
		// attributes back applies the change.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(attrs);
		// Also clears FLAG_LAYOUT_NO_LIMITS, so the window is laid out inside the system
		// decorations again even if another caller set that flag.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public static void setNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 设置横屏
	 * 
	 * @param a
	 */
	public static void setLandSreen(Activity a) {
		// Skips the call when landscape is already the requested orientation.
		if (a.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * 设置竖屏
	 * 
	 * @param a
	 */
	public static void setPortraitScreen(Activity a) {
		if (a.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * 获取手机状态栏高度
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Looks up the platform's internal dimen id for the status bar through reflection. Any
			// failure along the way, such as a missing class, field or resource, is caught and
			// printed, and the method returns 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, which is turned into a string and parsed back to an
			// int. getDimensionPixelSize then resolves that id to a height in pixels.
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 取得运营商类型
	 * 
	 * @param context
	 * @return
	 */
	public static int getPhoneServerOfferType(Context context) {
		// Starts at 2, so a null operator string and any unmatched code return the same value as
		// the first branch.
		int offerType = 2;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		if (operator != null) {
			// Compares the MCC+MNC string from getSimOperator: the three codes here give 2, 46001
			// gives 3 and 46003 gives 1.
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				// 中国移动
				LogUtils.i("BasicUtils", "中国移动");
				offerType = 2;
			} else if (operator.equals("46001")) {
				// 中国联通
				LogUtils.i("BasicUtils", "中国联通");
				offerType = 3;
			} else if (operator.equals("46003")) {
				// 中国电信
				LogUtils.i("BasicUtils", "中国电信");
				offerType = 1;
			}
		}
		return offerType;
	}

	/**
	 * 停止所有service
	 * 
	 * @param context
	 */
	public static void stopAllService(Context context) {
		// Only running services whose class name exactly equals one of these entries are stopped.
		String[] service_class_names_to_stop = { "com.rds.mos.service.TimerBroadCastService",
				"com.rds.mos.service.SyncFileService", "com.rds.mos.service.SyncTaskService",
				"com.rds.mos.service.UpdateVersionService", "com.rds.mos.service.SyncContactsService",
				"com.rds.mos.service.SyncDocService", "com.rds.mos.service.SyncSignImgService" };
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for as many running services as the system will report.
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		int serviceSize = list.size();
		for (int i = 0; i < service_class_names_to_stop.length; i++) {
			for (int j = 0; j < serviceSize; j++) {
				// For each target name, only the first matching running service is stopped before
				// the inner loop breaks, so there is at most one stop per name.
				if (list.get(j).service.getClassName().equals(service_class_names_to_stop[i])) {
					Intent intent = new Intent();
					intent.setComponent(list.get(j).service);
					// A SecurityException from stopService is logged as a warning, and the loop
					// moves on to the next name.
					try {
						context.stopService(intent);
						LogUtils.i("service", "终止" + list.get(j).service.getClassName() + "成功");
					} catch (SecurityException e) {
						Log.w("error", "权限不够，终止" + list.get(j).service.getClassName() + "失败," + e.getMessage());
					}
					break;
				}
			}
		}
	}

	/**
	 * 根据类名停止对应的服务
	 * 
	 * @param context
	 */
	public static void stopTargetService(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		int serviceSize = list.size();
		// Stops only the first running service whose class name equals className; when nothing
		// matches, the method returns without effect.
		for (int i = 0; i < serviceSize; i++) {
			ActivityManager.RunningServiceInfo runInfo = list.get(i);
			if (runInfo.service.getClassName().equals(className)) {
				Intent intent = new Intent();
				intent.setComponent(runInfo.service);
				try {
					context.stopService(intent);
					LogUtils.i("service", "终止" + runInfo.service.getClassName() + "成功");
				} catch (SecurityException e) {
					Log.w("error", "权限不够，终止" + runInfo.service.getClassName() + "失败," + e.getMessage());
				}
				break;
			}
		}
	}

	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(final Context context) {
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
		// Uses the deprecated Display.getWidth, which returns pixels and not dp.
		return display.getWidth();
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(final Context context) {
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * 当前屏幕密度
	 * 
	 * @param context
	 * @return float
	 */
	public static float getScreenDensity(final Context context) {
		// 1.0 is returned if reading the metrics throws.
		float density = 1.0f;
		try {
			final DisplayMetrics dm = new DisplayMetrics();
			final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
			density = dm.density;
		} catch (final Exception e) {

		}
		return density;
	}

	/**
	 * dpi，屏幕渲染效果
	 * 
	 * @param context
	 * @return int dpi
	 */
	public static int getScreenDensityDpi(final Context context) {
		// 160, the baseline dpi, is returned if reading the metrics throws.
		int densityDpi = 160;
		try {
			final DisplayMetrics dm = new DisplayMetrics();
			final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
			densityDpi = dm.densityDpi;
		} catch (final Exception e) {

		}
		return densityDpi;
	}

	/**
	 * 判断是否是大屏设备
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isLarge(final Context context) {
		final int width = getScreenWidth(context);
		final int height = getScreenHeight(context);
		final int dpi = getScreenDensityDpi(context);
		final double x = width * width;
		final double y = height * height;
		final double sum = x + y;
		// The diagonal in pixels divided by dpi gives inches. For example, 1200x1920 at 240 dpi
		// gives sqrt(1440000+3686400)≈2264 and 2264/240≈9.4, so true; any result of 7 or more
		// counts as large.
		if (Math.sqrt(sum) / dpi >= 7) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取Android SDK版本
	 * 
	 * @return int
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string; if parsing it fails, the method returns 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (final NumberFormatException e) {
		}
		return version;
	}

	/**
	 * 获取Android系统版本号
	 * 
	 * @return String
	 */
	public static String getAndroidRELEASEVersion() {
		String version = "";
		try {
			version = android.os.Build.VERSION.RELEASE;
		} catch (final NumberFormatException e) {
		}
		return version;
	}
}
