package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that lays out all of its rows at full height instead of scrolling, for use inside a
 * scrolling parent.
 */
public class SquareListView extends ListView{

	public SquareListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareListView(Context context) {
		super(context);
	}

	public SquareListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes the list measure every row.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The parent's height spec is ignored. The list sizes to all its rows and never scrolls by
		// itself, so every row view is built at once.
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}

}
