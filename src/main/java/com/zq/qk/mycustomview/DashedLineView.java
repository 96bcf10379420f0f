/*
 * Draws a single dashed stroke. The base class runs it vertically through the horizontal centre,
 * and subclasses choose other endpoints through drawDash, which shares this paint and path.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直虚线：从顶到底画在控件水平中间，用来连接物流节点
 */
public class DashedLineView extends View {

	private Paint paint;
	/**
	 * Reused for every draw; drawDash resets it before adding the single segment.
	 */
	private Path path = new Path();

	public DashedLineView(Context context) {
		this(context, null);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp dashes with 2 dp gaps, 1 dp wide, the same grey as the cart's dashed line.
		float density = getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// Multiplying by density turns dp into pixels. At density 3 the stroke is 3 px wide, with
		// 9 px dashes and 6 px gaps.
		paint.setStrokeWidth(density);
		paint.setColor(Color.parseColor("#DFDFDF"));
		paint.setPathEffect(new DashPathEffect(new float[] { 3 * density, 2 * density }, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		drawDash(canvas, x, 0, x, getHeight());
	}

	/** 用虚线画笔从 (x0, y0) 画到 (x1, y1) */
	protected void drawDash(Canvas canvas, float x0, float y0, float x1, float y1) {
		path.reset();
		path.moveTo(x0, y0);
		path.lineTo(x1, y1);
		canvas.drawPath(path, paint);
	}
}
