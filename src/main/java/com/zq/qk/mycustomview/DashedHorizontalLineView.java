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
 * 水平虚线：从左到右画在控件竖直中间，用来连接物流状态节点
 */
public class DashedHorizontalLineView extends View {

	private Paint paint;
	private Path path = new Path();

	public DashedHorizontalLineView(Context context) {
		this(context, null);
	}

	public DashedHorizontalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp dashes with 2 dp gaps, 1 dp wide, the same grey as the cart's dashed line.
		float density = getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(Color.parseColor("#DFDFDF"));
		paint.setPathEffect(new DashPathEffect(new float[] { 3 * density, 2 * density }, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		path.reset();
		path.moveTo(0, y);
		path.lineTo(getWidth(), y);
		canvas.drawPath(path, paint);
	}
}
