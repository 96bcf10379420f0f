package com.zq.qk.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for PullToRefreshLayout: may be pulled down at its top and up at its bottom.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * An empty list, or one whose first row is shown from its top edge.
	 */
	@Override
	public boolean canPullDown() {
		// An empty list counts as being at both ends, so it can still be refreshed or loaded.
		if (getCount() == 0) {
			return true;
		}
		// The child count check guards getChildAt(0). The first row must sit at or below the top
		// padding, that is, not scrolled up at all.
		return getFirstVisiblePosition() == 0 && getChildCount() > 0
				&& getChildAt(0).getTop() >= getPaddingTop();
	}

	/**
	 * An empty list, or one whose last row is shown down to its bottom edge.
	 */
	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		// The last row's bottom must lie within the bottom padding, that is, not cut off.
		return getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}
}
