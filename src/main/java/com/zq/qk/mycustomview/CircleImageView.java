/*
 * Draws the image scaled with CENTER_CROP, then clips it to a circle centred in the view whose
 * diameter is the shorter side. In a non-square view the corners outside the circle stay empty.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 CENTER_CROP 填满，绘制时裁成以中心为圆心、短边为直径的圆。
 */
public class CircleImageView extends ImageView {

	/**
	 * Reused for every draw and reset before each new circle is added, so circles from earlier
	 * view sizes do not accumulate.
	 */
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// The clip is saved and then restored only around the image drawing, so nothing drawn on
		// the canvas afterwards is clipped. For example, a 200x100 view gets a circle of radius 50
		// centred at (100, 50).
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
