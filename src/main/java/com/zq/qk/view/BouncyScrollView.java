/*
 * Follows each gesture in dispatchTouchEvent before the normal ScrollView handling runs. DOWN
 * resets the state, MOVE updates a signed pull offset applied as the single child's translationY,
 * and UP or CANCEL animates the child back. Every event is still passed to super, so ordinary
 * scrolling keeps working.
 */
package com.zq.qk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可在顶部、底部继续拉动的 ScrollView: 滚到顶部后继续下拉, 或滚到底部后继续上拉, 内容跟随手指移动
 * (取手指移动距离的 60%), 松手后弹回; 拉过 fireCallBackDistance 时回调 OnScrollStatausChangeListener,
 * 每次手势最多回调一次。
 */
public class BouncyScrollView extends ScrollView {

	/** 触发回调的距离, 与已按 60% 缩小的偏移比较 */
	private int fireCallBackDistance = 200;
	/** 当前偏移, 正数为顶部下拉, 负数为底部上拉 */
	private float pullOffset = 0;
	private float lastY;
	private boolean isCalled = false;
	private OnScrollStatausChangeListener scrollStatusChangeListener;

	public BouncyScrollView(Context context) {
		super(context);
	}

	public BouncyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BouncyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollStatusChangeListener(OnScrollStatausChangeListener listener) {
		this.scrollStatusChangeListener = listener;
	}

	private boolean isAtTop() {
		return getScrollY() <= 0;
	}

	private boolean isAtBottom() {
		View child = getChildAt(0);
		// Counts as the bottom once the scrolled visible height reaches the child's height; with
		// no child this returns true.
		return child == null || getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View child = getChildAt(0);
		if (child != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				pullOffset = 0;
				isCalled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// For example, a finger moving down 50 px adds 30 px to the offset.
				float dy = (ev.getY() - lastY) * 60 / 100; // 取手指移动距离的60%
				lastY = ev.getY();
				// A pull continues while the offset is non-zero and is clamped at 0 when the
				// finger reverses; offset 20 plus dy -30 gives 0, not -10. A new pull needs offset
				// 0 and the matching edge.
				if (pullOffset > 0 || (pullOffset == 0 && dy > 0 && isAtTop())) {
					// 顶部下拉, 往回推不超过原位
					pullOffset = Math.max(0, pullOffset + dy);
				} else if (pullOffset < 0 || (pullOffset == 0 && dy < 0 && isAtBottom())) {
					// 底部上拉
					pullOffset = Math.min(0, pullOffset + dy);
				}
				child.setTranslationY(pullOffset);
				// isCalled is reset only on DOWN, so the callback fires at most once per gesture,
				// even if the pull drops under the distance and passes it again.
				if (!isCalled && scrollStatusChangeListener != null) {
					if (pullOffset > fireCallBackDistance) {
						isCalled = true;
						scrollStatusChangeListener.onScrollOverTop();
					} else if (-pullOffset > fireCallBackDistance) {
						isCalled = true;
						scrollStatusChangeListener.onScrollOverBottom();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 回弹到原位
				if (pullOffset != 0) {
					// Animates from the current translation back to 0 over 300 ms.
					child.animate().translationY(0).setDuration(300).start();
				}
				pullOffset = 0;
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 滚动状态回调
	 */
	public interface OnScrollStatausChangeListener {
		/** 在顶部继续下拉超过触发距离 */
		public void onScrollOverTop();

		/** 在底部继续上拉超过触发距离 */
		public void onScrollOverBottom();
	}
}
