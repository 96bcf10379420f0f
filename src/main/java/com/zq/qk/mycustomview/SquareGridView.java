/*
 * A GridView that measures itself tall enough for all of its rows instead of taking its parent's
 * height limit, and sets a ColorDrawable selector in each of its three constructors.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

public class SquareGridView extends GridView {

	public SquareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(new ColorDrawable(android.R.color.transparent));
	}

	public SquareGridView(Context context) {
		super(context);
		setSelector(new ColorDrawable(android.R.color.transparent));
	}

	public SquareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(new ColorDrawable(android.R.color.transparent));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. An AT_MOST spec with that size lets GridView measure every row and
		// report their total height.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
