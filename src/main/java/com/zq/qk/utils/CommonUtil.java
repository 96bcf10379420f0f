/*
 * Static helpers for Android screens: short toasts that can be centred, dp-to-pixel conversion,
 * regex checks of phone numbers and e-mail addresses, a network-type query forwarded to
 * NetWorkUtils, and starting the login screen. The only state is the two patterns, compiled once
 * as static fields.
 */
package com.zq.qk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zq.qk.component.activity.account.LoginActivity;

import java.util.regex.Pattern;

/**
 * 常用工具: 提示、尺寸转换、格式校验、跳转登录
 */
public class CommonUtil {

	/** 手机号: 1开头的11位数字, 第二位为3-9 */
	private final static Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 邮箱 */
	private final static Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 显示提示
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示
	 * @param isSuccess 操作是否成功 (成功和失败的提示目前显示方式相同)
	 */
	public static void showToast(Context context, String msg, boolean isSuccess) {
		showToast(context, msg, isSuccess, false);
	}

	/**
	 * 在屏幕中间显示提示
	 * @param isSuccess 操作是否成功 (成功和失败的提示目前显示方式相同)
	 */
	public static void showToastCenter(Context context, String msg, boolean isSuccess) {
		showToast(context, msg, isSuccess, true);
	}

	/**
	 * 显示提示
	 * @param isSuccess 操作是否成功 (成功和失败的提示目前显示方式相同)
	 * @param isCenter 是否显示在屏幕中间
	 */
	public static void showToast(Context context, String msg, boolean isSuccess, boolean isCenter) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		if (isCenter) {
			// Gravity.CENTER with zero offsets replaces the toast's default position; without
			// isCenter the system placement is kept.
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * dp 转 px (四舍五入)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 10dp at density 1.5 gives 15.0 + 0.5, which is 15, and 3dp at 1.5 gives 4.5 + 0.5, which
		// is 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// Null or empty input returns false before the matcher runs; the input is trimmed first,
		// so surrounding spaces are accepted.
		return !TextUtils.isEmpty(mobiles) && MOBILE.matcher(mobiles.trim()).matches();
	}

	/**
	 * 是否为邮箱
	 */
	public static boolean isEmail(String email) {
		return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 网络类型, 0 为无网络 (见 NetWorkUtils.isNetworkAvailable)
	 */
	public static int isNetworkAvailable(Context context) {
		return NetWorkUtils.isNetworkAvailable(context);
	}

	/**
	 * 打开登录页
	 */
	public static void goToLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
