/*
 * An indeterminate ProgressDialog showing the given message; the back key can cancel it, but a
 * touch outside cannot.
 */
package com.zq.qk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 正在加载对话框: 转圈加提示文字, 点击外部不关闭, 返回键可关闭
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context, String msg) {
		super(context);
		setMessage(msg);
		setIndeterminate(true);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

}
