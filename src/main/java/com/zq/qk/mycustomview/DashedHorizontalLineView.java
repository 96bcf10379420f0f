/*
 * Horizontal variant that reuses DashedLineView's dashed paint and drawDash.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 水平虚线：从左到右画在控件竖直中间，用来连接物流状态节点
 */
public class DashedHorizontalLineView extends DashedLineView {

	public DashedHorizontalLineView(Context context) {
		this(context, null);
	}

	public DashedHorizontalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		// super.onDraw is not called, so the parent's vertical line is not drawn as well.
		drawDash(canvas, 0, y, getWidth(), y);
	}
}
