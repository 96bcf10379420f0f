/*
 * Factories for loading dialogs. One shows a message through CustomProgressDialog; the other is a
 * small spinner with no title on a transparent background, which a touch outside cannot dismiss.
 */
package com.zq.qk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class DialogUtil {

	/**
	 * 创建正在加载Dialog
	 * @param str
	 * @return
	 */
	public static Dialog createProgressDialog(Context context, String str) {
		return new CustomProgressDialog(context, str);
	}

	/**
	 * 创建小的正在加载Dialog
	 * @param context
	 * @return
	 */
	public static Dialog createProgressDialog1(Context context) {
		return new mysmallDialog(context);
	}

	/**
	 * 小的正在加载Dialog: 只有一个转圈, 无标题、无文字、背景透明
	 */
	static class mysmallDialog extends Dialog {

		public mysmallDialog(Context context) {
			super(context);
			// The title feature has to be dropped before setContentView on the next lines, so this
			// order is required.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			ProgressBar progressBar = new ProgressBar(context);
			setContentView(progressBar);
			// A transparent window background leaves only the spinner visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setCanceledOnTouchOutside(false);
		}
	}
}
