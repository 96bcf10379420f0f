/*
 * Universal Image Loader bitmap processor that applies one OPERATOR, fixed at construction, to
 * every bitmap it receives. It can pass the bitmap through unchanged, scale it with
 * ImageUtils.dealBitmap to the stored width and height, or scale first and then make it circular
 * or round its corners. process calls operate and then recycles the input whenever a different
 * bitmap comes back, so the caller must not reuse the input after process returns unless the same
 * object was returned.
 */
package com.zq.qk.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zq.qk.utils.MLog;

public class DefaultBitmapProcessor implements BitmapProcessor {

	private final String TAG = DefaultBitmapProcessor.class.getSimpleName();
	private OPERATOR operator = OPERATOR.SCALE;
	private int roundPx = 10;
	private int width;
	private int height;
	private int minLenth;

	/**
	 * No-argument form passes bitmaps through untouched; ImageLoaderInitConfig.createOptions(int)
	 * uses it.
	 */
	public DefaultBitmapProcessor() {
		this.operator = OPERATOR.DO_NOTING;
		this.width = 0;
		this.height = 0;
	}

	/** 等比例缩放至 */
	public DefaultBitmapProcessor(int w) {
		this.operator = OPERATOR.SCALE;
		this.width = w;
		this.height = 0;
	}

	/** 缩放至 */
	public DefaultBitmapProcessor(int w, int h) {
		this.operator = OPERATOR.SCALE;
		this.width = w;
		this.height = h;
	}

	/** 缩放&圆角 */
	public DefaultBitmapProcessor(int w, int h, int roundPx) {
		this.roundPx = roundPx;
		this.operator = OPERATOR.ROUND;
		this.width = w;
		this.height = h;
	}

	/** 操作 */
	public DefaultBitmapProcessor(OPERATOR op, int w, int h) {
		this.operator = op;
		this.width = w;
		this.height = h;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		Bitmap target = operate(operator, bitmap);

		// When operate hands back the input itself, as DO_NOTING does, equals is true and the
		// bitmap is kept.
		if (bitmap != null && !bitmap.isRecycled() && !bitmap.equals(target)) {
			bitmap.recycle();
			MLog.i(TAG, "srcBitmap had been recyled");
		}

		return target;
	}

	private Bitmap operate(OPERATOR op, Bitmap bitmap) {
		Bitmap target = null;
		Bitmap temp = null;

		switch (op) {
		case DO_NOTING:
			target = bitmap;
			break;
		case CUT:
			break;
		case RECTF:
			break;
		case CIRCLE:
			// Scale first, then pass the smaller side as the circle size, e.g. a 300x200 scaled
			// bitmap gives 200.
			temp = operate(OPERATOR.SCALE, bitmap);
			if (temp != null) {
				target = ImageUtils.createCircleImage(temp, Math.min(temp.getWidth(), temp.getHeight()));
				if (!temp.equals(target) && !temp.isRecycled()) {
					temp.recycle();
					temp = null;
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				return target;
			}
			break;
		case ROUND:
			temp = operate(OPERATOR.SCALE, bitmap);
			if (temp != null) {
				target = ImageUtils.getRoundedCornerBitmap(temp, roundPx);
				if (!temp.equals(target) && !temp.isRecycled()) {
					temp.recycle();
					temp = null;
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				return target;
			}
			break;
		case SCALE:
			target = ImageUtils.dealBitmap(bitmap, width, height);
			break;
		}

		return target;
	}

	public enum OPERATOR {
		CIRCLE, SCALE, CUT, RECTF, DO_NOTING, ROUND;
	}

}
