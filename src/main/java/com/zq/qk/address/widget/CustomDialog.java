/*
 * Builds a Dialog from a Configuration, turning the dp margin and width into pixels and placing
 * the window by gravity.
 */
package com.zq.qk.address.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 按OperateSelector.Configuration设置位置、宽度和主题的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, OperateSelector.Configuration config, int layoutResId) {
		super(context, config.theme);
		setContentView(layoutResId);
		setCancelable(config.cancelable);
		// Both back-key cancel and outside-touch cancel follow the one cancelable flag.
		setCanceledOnTouchOutside(config.cancelable);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Converts dp to px with rounding; for example 16dp at density 2.0 gives 32.5, which
		// becomes 32.
		int margin = (int) (config.margin * dm.density + 0.5f);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = config.gravity;
		// A width of -1 fills the screen minus a margin on each side; for example 1080px with a
		// 32px margin gives 1016px.
		if (config.width == -1) {
			lp.width = dm.widthPixels - margin * 2;
		} else {
			lp.width = (int) (config.width * dm.density + 0.5f);
		}
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Only a bottom dialog is lifted by the margin; other gravities keep y unchanged.
		if (config.gravity == Gravity.BOTTOM) {
			lp.y = margin;
		}
		window.setAttributes(lp);
	}
}
