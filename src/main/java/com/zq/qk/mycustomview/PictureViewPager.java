/*
 * A ViewPager that catches IllegalArgumentException thrown while deciding to intercept a touch and
 * then declines to intercept, leaving the event to the page content.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager
 * 页面里的图片可双指缩放, 多点触摸时 ViewPager 拦截事件可能因手指下标失效抛出 IllegalArgumentException,
 * 这里忽略该异常, 不拦截。
 */
public class PictureViewPager extends ViewPager {

	public PictureViewPager(Context context) {
		super(context);
	}

	public PictureViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false lets the child view keep receiving this event.
			e.printStackTrace();
			return false;
		}
	}
}
