/*
 * A ListView subclass that adds nothing: each of its three constructors passes its arguments
 * straight to the matching ListView constructor.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TestSquareListView extends ListView{

	public TestSquareListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TestSquareListView(Context context) {
		super(context);
	}

	public TestSquareListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


}
