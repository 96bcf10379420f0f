package com.zq.qk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 布局工具
 */
public class LayoutUtils {

	/**
	 * 在 Activity 的 DecorView 上加一个全屏透明的 FrameLayout 作为动画层,
	 * 子 View 用 leftMargin/topMargin 按窗口坐标定位; 此层不拦截触摸事件
	 */
	public static FrameLayout createFullScreenLayer(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		FrameLayout layer = new FrameLayout(activity);
		layer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layer.setBackgroundColor(Color.TRANSPARENT);
		// Added last, so the layer draws above the content. It stays on the DecorView until the
		// caller removes it.
		decorView.addView(layer);
		return layer;
	}

}
