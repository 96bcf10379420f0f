/*
 * Builds and shows a centred tip dialog from the dialog_custom_tip layout and wires its two
 * buttons to a CancleAndSureListener. The dialog is 80% of the screen width, and its height wraps
 * the content. Each call creates a new Dialog and inflates a fresh view, so calls share nothing.
 * The listener may be null, and then the buttons only close the dialog.
 */
package com.zq.qk.mycustomview.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.utils.ScreenUtil;

/**
 * 通用对话框
 */
public class MyDgUtils {

	/**
	 * 对话框按钮回调
	 */
	public interface CancleAndSureListener {
		void cancel();

		void sure();
	}

	/**
	 * 提示对话框：标题（为空时不显示）、提示内容、取消和确定两个按钮。
	 * 点任一按钮先关闭对话框，再回调 cancel 或 sure；点对话框外面关闭时不回调。
	 */
	public static void showCustomTipDialog(final Context context, String title, String msg,
			final CancleAndSureListener listener) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_tip, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is ScreenUtil.getScreenWidth times 0.8, truncated to an int: a width of 1080
		// gives 864.
		lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_tip_title);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_tip_msg);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_tip_cancel);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_tip_sure);
		// A null or empty title hides the title row with GONE, so the message moves up into its
		// space.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		tv_msg.setText(msg);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Popup.dismissDialog(dialog, context);
				if (listener != null) {
					listener.cancel();
				}
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Popup.dismissDialog(dialog, context);
				if (listener != null) {
					listener.sure();
				}
			}
		});
		dialog.show();
	}
}
