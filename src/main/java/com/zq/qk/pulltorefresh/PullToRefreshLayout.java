/*
 * Moves a header, the content view and a footer as one column: pullDownY shifts it while the
 * header is pulled into view, and pullUpY while the footer is. dispatchTouchEvent turns finger
 * motion into those offsets and states, onLayout places the three views from them, and moveTo
 * animates them to a rest or holding position. A release past the header or footer height enters
 * REFRESHING or LOADING and calls the listener. The app then calls refreshFinish or
 * loadmoreFinish, which shows the result briefly and retracts the view. Content that does not
 * implement Pullable never starts a pull.
 */
package com.zq.qk.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：里面放一个实现 Pullable 的内容 View（如 PullToRefreshListView）。
 * 内容在顶部时下拉露出头部，拉过头部高度松手即刷新；在底部时上拉露出底部，拉过底部高度松手即加载。
 * 刷新/加载结束时调用 refreshFinish / loadmoreFinish 收回。头部和底部在代码里生成。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * INIT and the two release states follow the finger; REFRESHING and LOADING hold until the
	 * matching finish call; DONE shows the result until the view is back at rest.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** 手指移动距离与拉出距离之比 */
	private static final float RATIO = 2f;
	/** 显示刷新结果的时间 */
	private static final int SHOW_RESULT_TIME = 500;

	private int state = INIT;
	private OnRefreshListener mListener;
	private TextView headView;
	private TextView footView;
	/** 下拉距离（>= 0）和上拉距离（<= 0） */
	private float pullDownY;
	private float pullUpY;
	private float lastY;
	/** 本次手势是否在拉动这个容器 */
	private boolean pulling;
	private ValueAnimator moveAnimator;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headView = createTipView(context);
		footView = createTipView(context);
		// Header and footer are added in the constructor, before any XML children, so the content
		// view comes after them in child order.
		addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(INIT);
	}

	private TextView createTipView(Context context) {
		TextView tv = new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(Color.parseColor("#999999"));
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束：显示结果片刻后收回头部；不在刷新中时直接收回
	 */
	public void refreshFinish(int refreshResult) {
		finish(refreshResult == SUCCEED ? "刷新成功" : "刷新失败", headView, REFRESHING);
	}

	/**
	 * 加载结束：显示结果片刻后收回底部；不在加载中时直接收回
	 */
	public void loadmoreFinish(int refreshResult) {
		finish(refreshResult == SUCCEED ? "加载成功" : "加载失败", footView, LOADING);
	}

	private void finish(String result, TextView tipView, int runningState) {
		// When that operation is not running, the call only retracts an offset left over from a
		// pull, and does nothing while the finger is still pulling.
		if (state != runningState) {
			if (!pulling && (pullDownY != 0 || pullUpY != 0)) {
				moveTo(0, 0);
			}
			return;
		}
		state = DONE;
		tipView.setText(result);
		// The delay keeps the result text visible for SHOW_RESULT_TIME; state and finger are
		// checked again when it ends, because a new gesture may have begun.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == DONE && !pulling) {
					moveTo(0, 0);
				}
			}
		}, SHOW_RESULT_TIME);
	}

	private void setState(int to) {
		state = to;
		switch (to) {
		case INIT:
			headView.setText("下拉刷新");
			footView.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			headView.setText("释放立即刷新");
			break;
		case REFRESHING:
			headView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			footView.setText("释放立即加载");
			break;
		case LOADING:
			footView.setText("正在加载...");
			break;
		}
	}

	/**
	 * 内容 View：除头部、底部外的第一个子 View
	 */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView && child != footView) {
				return child;
			}
		}
		return null;
	}

	private boolean canPullDown() {
		View content = getContentView();
		return content instanceof Pullable && ((Pullable) content).canPullDown();
	}

	private boolean canPullUp() {
		View content = getContentView();
		return content instanceof Pullable && ((Pullable) content).canPullUp();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// RATIO halves the finger distance: a move of 100 px pulls the view 50 px.
			float dy = (ev.getY() - lastY) / RATIO;
			lastY = ev.getY();
			// While busy or showing a result, moves pass to the content, which scrolls normally
			// under the held header or footer.
			if (state == REFRESHING || state == LOADING || state == DONE) {
				break;
			}
			// A pull down goes on while the header shows, or starts from pullUpY 0 on a downward
			// move the content allows; each offset is clamped so it never crosses zero into the
			// other direction.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
			} else if (pullUpY < 0 || (dy < 0 && canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
			} else if (!pulling) {
				break;
			}
			if (!pulling) {
				// 从这里起由容器处理手势，内容 View 收到取消
				pulling = true;
				if (moveAnimator != null) {
					moveAnimator.cancel();
				}
				// The content gets one ACTION_CANCEL so it drops its press and scroll state; after
				// that the layout returns true and the content sees no more events of this
				// gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			// The > 0 tests stop an offset of 0 from passing a threshold when the header or footer
			// has a measured height of 0.
			if (pullDownY >= headView.getMeasuredHeight() && pullDownY > 0) {
				setState(RELEASE_TO_REFRESH);
			} else if (-pullUpY >= footView.getMeasuredHeight() && pullUpY < 0) {
				setState(RELEASE_TO_LOAD);
			} else {
				setState(INIT);
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (state == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					moveTo(headView.getMeasuredHeight(), 0);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else if (state == RELEASE_TO_LOAD) {
					setState(LOADING);
					moveTo(0, -footView.getMeasuredHeight());
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
				} else {
					moveTo(0, 0);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 头部、内容、底部随拉动距离整体移动
	 */
	private void moveTo(final float toDown, final float toUp) {
		if (moveAnimator != null) {
			moveAnimator.cancel();
		}
		final float fromDown = pullDownY;
		final float fromUp = pullUpY;
		// The animation runs a fraction from 0 to 1 over 200 ms and blends both offsets with it:
		// going from 120 to 54, the fraction 0.5 gives 87.
		moveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
		moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				pullDownY = fromDown + (toDown - fromDown) * f;
				pullUpY = fromUp + (toUp - fromUp) * f;
				requestLayout();
			}
		});
		moveAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only a return to rest from DONE resets to INIT, so the moves into the refreshing
				// or loading position keep their state.
				if (toDown == 0 && toUp == 0 && state == DONE) {
					setState(INIT);
				}
			}
		});
		moveAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The sum of both offsets is the vertical shift: with pullDownY 60 and a 54 px header, the
		// header spans 6 to 60 and the content starts at 60.
		int offset = (int) (pullDownY + pullUpY);
		int width = r - l;
		headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
		int contentBottom = offset + (b - t);
		View content = getContentView();
		if (content != null) {
			content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
			contentBottom = offset + content.getMeasuredHeight();
		}
		footView.layout(0, contentBottom, width, contentBottom + footView.getMeasuredHeight());
	}

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
