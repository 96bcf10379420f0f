/*
 * Extends ListView so that pulling down at the top of the list drags the content down by 60% of
 * the finger travel, capped at half the view height. The callback fires once per drag when that
 * offset passes a threshold. dispatchTouchEvent passes each event to the GestureDetector. Its
 * onScroll computes the offset, and whether onScroll consumed the event sets outBound, which lets
 * later scrolls continue the same pull from firstOut. After that, every event resets the scroll to
 * 0 and starts a 300 ms translate back from the visible rect's top, before ListView handles the
 * event as usual.
 */
package com.zq.qk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.zq.qk.utils.MLog;

public class BouncyListView extends ListView {
	public static final String TAG = BouncyListView.class.getSimpleName();
	/**
	 * distance is firstOut minus the current raw Y, so it is negative while the finger is below
	 * the point where the pull began; firstOut is that starting raw Y.
	 */
	private int distance, firstOut;
	/**
	 * outBound is true while the previous event was consumed by onScroll, meaning a pull is in
	 * progress; isCalled limits the callback to one call per drag.
	 */
	private boolean outBound = false, isCalled = false;
	private int fireCallBackDistance = 300;// 触发回调的距离,默认300px,可通过setFireCallBackDistance修改
	private BounceCallBack mBounceCallback;
	private Context mContext;

	public BouncyListView(Context context) {
		super(context);
		mContext = context;
	}

	public BouncyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BouncyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setFireCallBackDistance(int fireCallBackDistance) {
		this.fireCallBackDistance = fireCallBackDistance;
	}

	private boolean shouldCallBack(int tempdistance) {
		boolean flag = false;
		if (tempdistance > fireCallBackDistance && !isCalled) {
			MLog.e(TAG, "shouldCallBack()");
			flag = true;
		}
		return flag;
	}

	GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			MLog.d(TAG, "I'am onSingleTapUp().");
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			MLog.d(TAG, "I'am onShowPress().");
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			boolean flag = false;
			MLog.e(TAG, "Entry onscroll distanceX = " + distanceX + ", distanceY = " + distanceY);
			int firstPos = getFirstVisiblePosition();

			if (outBound && firstPos != 0) {
				scrollTo(0, 0);
			} else {
				View firstView = getChildAt(firstPos);

				if (!outBound) {
					// Until a pull starts, firstOut follows the finger on every scroll, so the
					// pull is measured from where it began.
					firstOut = (int) e2.getRawY();
				}

				if (firstView != null) {
					// distanceY is the previous Y minus the current Y, so a negative value means
					// the finger is moving down while the first row sits at the very top.
					if (outBound || (firstPos == 0 && firstView.getTop() == 0 && distanceY < 0)) {
						distance = firstOut - (int) e2.getRawY();
						MLog.e(TAG, "Lee--------distance = " + distance);
						MLog.e(TAG, "firstOut = " + firstOut + ", firstPos = " + firstPos + ", firstView.getTop() = " + firstView.getTop());

						// Example: the finger is 500 px below firstOut, so distance = -500 and
						// tempdistance = 300; with an 800 px view the cap is 400, so the offset is
						// 300, and the callback needs more than 300.
						int tempdistance = ((-distance) * 60) / 100; // 取手指移动距离的60%
						if (tempdistance > getHeight() / 2) {
							scrollTo(0, -getHeight() / 2);
						} else {
							scrollTo(0, -tempdistance);
						}

						if (mBounceCallback != null && shouldCallBack(tempdistance)) {
							isCalled = true;
							mBounceCallback.onBounceCallBack();
						}
						flag = true;
					}
				}
			}
			return flag;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			MLog.d(TAG, "I'am onLongPress().");
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			MLog.d(TAG, "I'am onFling().");
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			MLog.d(TAG, "I'am onDown().");
			return false;
		}
	});

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int act = event.getAction();

		// Lifting or cancelling ends the drag and clears isCalled, so the next pull can fire the
		// callback again.
		if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) && outBound) {
			outBound = false;
			isCalled = false;
		}

		if (gestureDetector.onTouchEvent(event)) {
			outBound = true;
		} else {
			outBound = false;
		}
		// 回弹动画：从当前偏移位置回到原位
		Rect rect = new Rect();
		this.getLocalVisibleRect(rect);
		MLog.i(TAG, "rect.top = " + rect.top);
		TranslateAnimation am = new TranslateAnimation(0, 0, -rect.top, 0);
		am.setDuration(300);
		this.startAnimation(am);

		scrollTo(0, 0);

		return super.dispatchTouchEvent(event);
	}

	public void setOnBounceCallBack(BounceCallBack callback) {
		mBounceCallback = callback;
	}

	public interface BounceCallBack {
		public void onBounceCallBack();
	}
}
