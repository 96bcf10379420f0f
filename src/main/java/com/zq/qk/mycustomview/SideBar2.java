/*
 * A SideBar that takes a listener of its own interface type and wraps it in the parent's listener;
 * drawing and touch handling are inherited unchanged.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 品牌弹窗 (BrandPopupWindow) 用的字母索引栏, 与 SideBar 相同, 回调接口为 OnTouchingLetterChangedListener2
 */
public class SideBar2 extends SideBar {

	public SideBar2(Context context) {
		super(context);
	}

	public SideBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener2(final OnTouchingLetterChangedListener2 listener) {
		// Passing null clears the parent's listener instead of wrapping null. Both setters share
		// one field, so this replaces any listener set through setOnTouchingLetterChangedListener.
		setOnTouchingLetterChangedListener(listener == null ? null : new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				listener.onTouchingLetterChanged(s);
			}
		});
	}

	public interface OnTouchingLetterChangedListener2 {
		public void onTouchingLetterChanged(String s);
	}
}
