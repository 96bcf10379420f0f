/*
 * A ListView that adds a load-more footer and bottom-reached detection on top of
 * PullableListView's pull checks. The constructor inflates one footer and registers the view as
 * its own scroll listener. onScroll calls OnBottomRefreshListener.onBottomRefresh when loading
 * more is on, the list is longer than MAX_SIZE and the last row is visible. It then forwards every
 * scroll to the optional OnScrollChangeListener. addFootView and removeFootLoadView attach and
 * detach that same footer, tracked by footerAdded. pullUpEnd switches the footer between its
 * loading and no-more-data rows, and the bottom listener also steers canPullUp and canPullDown.
 */
package com.zq.qk.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zq.qk.pklib.R;

public class PullToRefreshListView extends PullableListView implements
		AbsListView.OnScrollListener {
	private final String TAG = PullToRefreshListView.class
			.getSimpleName();
	private final String TAG2 = PullToRefreshListView.class
			.getSimpleName() + "_TAG";

	private LinearLayout ll_refresh;
	private LinearLayout ll_no_data;
	private OnScrollChangeListener scrollListener;
	private Context context;
	private View footerView;
	private boolean footerAdded = false;

	private final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	private final int ROTATION_ANIMATION_DURATION = 600;
	private final Animation mRotateAnimation;
	private ImageView iv_refresh;

	private OnBottomRefreshListener bottomRefreshListener; // 底部刷新监听
	private boolean isNeedLoadMore = false; // 是否加载更多
	private int MAX_SIZE = 6; // 触发底部加载的最少数目
	private int FOOT_COUNTS = 0;

	public int getMAX_SIZE() {
		return MAX_SIZE;
	}

	public void setMAX_SIZE(int mAX_SIZE) {
		MAX_SIZE = mAX_SIZE;
	}

	public int getFOOT_COUNTS() {
		return FOOT_COUNTS;
	}

	public void setFOOT_COUNTS(int fOOT_COUNTS) {
		FOOT_COUNTS = fOOT_COUNTS;
	}

	public boolean isNeedLoadMore() {
		return isNeedLoadMore;
	}

	public void setNeedLoadMore(boolean isNeedLoadMore) {
		this.isNeedLoadMore = isNeedLoadMore;
	}

	public OnBottomRefreshListener getBottomRefreshListener() {
		return bottomRefreshListener;
	}

	public void setBottomRefreshListener(OnBottomRefreshListener bottomRefreshListener) {
		this.bottomRefreshListener = bottomRefreshListener;
	}

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// This view becomes the list's OnScrollListener, so outside code should use
		// setScrollListener; another setOnScrollListener call would replace this view and stop
		// both bottom detection and forwarding.
		setOnScrollListener(this);

		// Inflated without a parent, so the XML layout params of the footer's root are not applied
		// here; the TAG set next is what addFootView looks for before attaching.
		footerView = LayoutInflater.from(this.context).inflate(R.layout.view_base_refresh_bottom, null);
		footerView.setTag(TAG);

		ll_refresh = (LinearLayout) footerView.findViewById(R.id.ll_refresh);
		ll_no_data = (LinearLayout) footerView.findViewById(R.id.ll_no_data);
		iv_refresh = (ImageView) footerView.findViewById(R.id.iv_refresh);
		// Two full turns, 0 to 720 degrees about the image centre, per 600 ms cycle at constant
		// speed, restarting forever, so the icon spins at 1200 degrees per second.
		mRotateAnimation = new RotateAnimation(0, +720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		synchronized (TAG) {
			// Example: with MAX_SIZE 6 and rows 4 to 9 visible out of 10, firstVisibleItem 4 plus
			// visibleItemCount 6 equals totalItemCount 10, so onBottomRefresh runs, and it runs
			// again on each later callback while that stays true.
			if (isNeedLoadMore && getCount() > MAX_SIZE) {
				if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					// 滑到底部
					if (null != bottomRefreshListener) {
						bottomRefreshListener.onBottomRefresh();
					}
				}
			}
		}
		// 将事件传递给注册此方法的对象
		if (null != scrollListener) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Passing true shows the no-more-data row and hides the loading row, false does the reverse;
	 * INVISIBLE keeps the hidden row's space in the layout.
	 */
	public void pullUpEnd(boolean over) {
		if (over) {
			ll_refresh.setVisibility(View.INVISIBLE);
			ll_no_data.setVisibility(View.VISIBLE);
		} else {
			ll_refresh.setVisibility(View.VISIBLE);
			ll_no_data.setVisibility(View.INVISIBLE);
		}
	}

	public boolean removeFootLoadView() {
		boolean removed = removeFooterView(footerView);
		// footerAdded is cleared only when the list really removed the footer, so addFootView
		// stays blocked after a failed removal.
		if (removed) {
			footerAdded = false;
		}
		return removed;
	}
	
	/**
	 * Adds the footer only when it has not been added yet and no view tagged TAG or TAG2 is
	 * found, so repeated calls do not stack footers.
	 */
	public void addFootView() {
		if (!footerAdded && null == findViewWithTag(TAG) && null == findViewWithTag(TAG2)) {
			addFooterView(footerView);
			footerAdded = true;
			}
		
		}

	public OnScrollChangeListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(OnScrollChangeListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setFooterViewPadding(int lpx, int tpx, int rpx, int bpx) {
		if (null != footerView) {
			footerView.setPadding(lpx, tpx, rpx, bpx);
		}
	}

	public interface OnScrollChangeListener {
		void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	/**
	 * Its two checks feed canPullUp and canPullDown, and onBottomRefresh is the load-more call
	 * made from onScroll.
	 */
	public interface OnBottomRefreshListener {
		boolean canPullUp();

		boolean canPullDown();

		void onBottomRefresh();
	}

	@Override
	public boolean canPullUp() {
		// When a listener is set, its answer fully replaces the base check.
		if (null != bottomRefreshListener) {
			return bottomRefreshListener.canPullUp();
		}
		return super.canPullUp();
	}

	@Override
	public boolean canPullDown() {
		if (null == bottomRefreshListener) {
			return super.canPullDown();
		} else {
			// Here the listener can only veto: pulling down needs both the listener and the base
			// check to agree.
			if (!bottomRefreshListener.canPullDown()) {
				return false;
			} else {
				return super.canPullDown();
			}
		}
	}

}
