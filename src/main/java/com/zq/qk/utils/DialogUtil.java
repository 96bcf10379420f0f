package com.zq.qk.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

	/**
	 * 创建正在加载Dialog
	 * @param str
	 * @return
	 */
	public static Dialog createProgressDialog(Context context, String str) {
		// The string is passed to the dialog as its loading message.
		return new CustomProgressDialog(context, str);
	}

	/**
	 * 创建小的正在加载Dialog
	 * @param context
	 * @return
	 */
	public static Dialog createProgressDialog1(Context context) {
		// This creates the small loading dialog, which has no message.
		return new mysmallDialog(context);
	}
}
