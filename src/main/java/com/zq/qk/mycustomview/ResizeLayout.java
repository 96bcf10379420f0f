/*
 * A LinearLayout that reports each size change, with the new and old width and height, to one
 * listener.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：尺寸变化（如软键盘弹出、收起）时通知监听者
 */
public class ResizeLayout extends LinearLayout {
	private OnResizeListener mListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			// The base class runs first. Android calls onSizeChanged only when the size actually
			// differs.
			mListener.OnResize(w, h, oldw, oldh);
		}
	}

	/**
	 * 尺寸变化回调
	 */
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}
}
