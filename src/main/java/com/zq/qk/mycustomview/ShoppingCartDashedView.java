/*
 * Draws one light gray dashed horizontal line along the top edge of the view, with dashes 3 dp
 * long and gaps 2 dp long, in a stroke as thick as a gap.
 */
package com.zq.qk.mycustomview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zq.qk.utils.CommonUtil;

public class ShoppingCartDashedView extends View {

	private int dashWidth = 5;
	private int emptyWidth = 3;

	public ShoppingCartDashedView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Overwrites the field defaults with dp-converted values, so the initializers only hold
		// until this runs.
		dashWidth = CommonUtil.dip2px(getContext(), 3);
		emptyWidth = CommonUtil.dip2px(getContext(), 2);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// 设置画笔宽度
		paint.setStrokeWidth(emptyWidth);

		paint.setColor(Color.parseColor("#DFDFDF"));

		Path path = new Path();
		path.moveTo(0, 0);
		// The path has a fixed length whatever the view's width; drawing outside the view's bounds
		// is clipped, as is the upper half of the stroke centred on y = 0.
		path.lineTo(2500, 0);

		// 设置虚线宽度
		PathEffect effects = new DashPathEffect(new float[] { dashWidth,
				emptyWidth, dashWidth, emptyWidth }, 1);

		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);

	}

}
