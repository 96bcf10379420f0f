/*
 * Draws the crop overlay: four filled rectangles darken everything outside the crop box, and a
 * white stroke outlines the box. Every onDraw recomputes the box from the view size, horizontal
 * padding and height ratio. Both setters invalidate, so the next draw uses the new values.
 * ClipZoomImageView places its image using the same formula.
 */
package com.zq.qk.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁剪框：框外半透明遮罩，框线为白色
 * 框宽为控件宽度减去左右水平padding，框高为框宽乘以宽高比，竖直居中
 */
public class ClipImageBorderView extends View {
	private int mHorizontalPadding; // 水平padding（px）
	private float heightRatio = 0.65f; // 框高与框宽之比
	private int mBorderWidth; // 框线宽度（px）
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One dp converted to pixels, e.g. 3 px on a screen with density 3.
		mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
	}

	public void setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
		invalidate();
	}

	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int clipWidth = width - 2 * mHorizontalPadding;
		int clipHeight = (int) (clipWidth * heightRatio);
		// Example: a 1080x1600 view with padding 40 and ratio 0.65 gives a 1000x650 box with top
		// 475, bottom 1125 and right 1040.
		int top = (height - clipHeight) / 2;
		int bottom = top + clipHeight;
		int right = width - mHorizontalPadding;

		// 框外遮罩
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, top, mPaint);
		canvas.drawRect(0, bottom, width, height, mPaint);
		// The side strips span only from top to bottom, so they never overlap the full-width
		// strips above and below.
		canvas.drawRect(0, top, mHorizontalPadding, bottom, mPaint);
		canvas.drawRect(right, top, width, bottom, mPaint);

		// 框线
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(mBorderWidth);
		canvas.drawRect(mHorizontalPadding, top, right, bottom, mPaint);
	}
}
