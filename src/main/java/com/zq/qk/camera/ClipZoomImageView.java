/*
 * Image view whose matrix the user pans, pinches and rotates, with the picture kept covering a
 * crop box computed as in ClipImageBorderView. The first global layout after a drawable is set
 * fits it through onMyGlobalLayout. After that, touch moves, scale gestures and myRoate each post
 * a change to mScaleMatrix, run checkBorder to restore full coverage, and then apply the matrix.
 * clip renders the drawable through the same matrix into a bitmap the size of the box. The padding
 * and ratio setters do not re-fit, so they should be set before the drawable is laid out.
 */
package com.zq.qk.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 可缩放、拖动、旋转的图片，用于裁剪
 * 图片始终盖满裁剪框（宽为控件宽减去左右水平padding，高为宽乘以宽高比，竖直居中）。
 */
public class ClipZoomImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener,
		ScaleGestureDetector.OnScaleGestureListener {

	/** 当前图片是否已按裁剪框摆放好；更换图片后重新摆放 */
	boolean once = false;

	/**
	 * The zoom ceiling is relative to initScale, so the image can grow to four times its fitted
	 * size.
	 */
	private static final float MAX_SCALE_TIMES = 4f;
	private final Matrix mScaleMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector mScaleGestureDetector;
	private float initScale = 1f;
	private int mHorizontalPadding; // 水平padding（px）
	private float heightRatio = 0.65f; // 裁剪框高与宽之比

	private float mLastX, mLastY;
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
	}

	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Clearing once makes the next global layout fit the new drawable instead of keeping the
		// old transform.
		once = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// Layouts after the fit leave the user's transform alone.
		if (!once) {
			onMyGlobalLayout();
		}
	}

	/**
	 * 按裁剪框摆放图片：缩放到刚好盖满裁剪框并居中
	 */
	public void onMyGlobalLayout() {
		Drawable d = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Returns early when the view is unmeasured or the drawable has no intrinsic size; once
		// stays false, so a later layout retries.
		if (d == null || width == 0 || height == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		float clipWidth = getClipWidth();
		float clipHeight = clipWidth * heightRatio;
		// The larger factor makes the image cover both box sides. Example: a 1000x650 box and a
		// 2000x1000 image give max(0.5, 0.65) = 0.65, producing 1300x650, which fills the height
		// and overflows the width.
		initScale = Math.max(clipWidth / dw, clipHeight / dh);
		mScaleMatrix.reset();
		// Centring in the view first and then scaling about the view centre keeps the scaled image
		// centred.
		mScaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
		mScaleMatrix.postScale(initScale, initScale, width / 2f, height / 2f);
		setImageMatrix(mScaleMatrix);
		once = true;
	}

	private float getClipWidth() {
		return getWidth() - 2 * mHorizontalPadding;
	}

	/**
	 * Using scaleX together with skewY keeps the result right after 90-degree turns. There
	 * MSCALE_X becomes 0 and the scale moves into MSKEW_Y, so sqrt(0 + s*s) still gives s.
	 */
	private float getScale() {
		mScaleMatrix.getValues(matrixValues);
		float scaleX = matrixValues[Matrix.MSCALE_X];
		float skewY = matrixValues[Matrix.MSKEW_Y];
		return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
	}

	/**
	 * Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
	 * without a drawable the rectangle is empty.
	 */
	private RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mScaleMatrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * 图片不能露出裁剪框：不够大时放大，有空隙时平移
	 */
	private void checkBorder() {
		float clipWidth = getClipWidth();
		float clipHeight = clipWidth * heightRatio;
		float left = mHorizontalPadding;
		float top = (getHeight() - clipHeight) / 2f;
		RectF rect = getMatrixRectF();
		// Example: after a turn, a 1300x650 image becomes 650x1300. Against a 1000x650 box, s =
		// max(1000/650, 650/1300), about 1.54, giving about 1000x2000.
		if (rect.width() < clipWidth || rect.height() < clipHeight) {
			float s = Math.max(clipWidth / rect.width(), clipHeight / rect.height());
			mScaleMatrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
			rect = getMatrixRectF();
		}
		float dx = 0, dy = 0;
		// Once the image is at least as large as the box, at most one edge per axis can sit inside
		// it. Each axis shifts just enough to push that edge back to the box edge.
		if (rect.left > left) {
			dx = left - rect.left;
		} else if (rect.right < left + clipWidth) {
			dx = left + clipWidth - rect.right;
		}
		if (rect.top > top) {
			dy = top - rect.top;
		} else if (rect.bottom < top + clipHeight) {
			dy = top + clipHeight - rect.bottom;
		}
		mScaleMatrix.postTranslate(dx, dy);
	}

	/**
	 * 顺时针旋转90度
	 */
	public void myRoate() {
		if (getDrawable() == null) {
			return;
		}
		mScaleMatrix.postRotate(90, getWidth() / 2f, getHeight() / 2f);
		// Rotates about the view centre; checkBorder then rescales if the swapped width and height
		// no longer cover the box.
		checkBorder();
		setImageMatrix(mScaleMatrix);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Example: with initScale 0.65 the ceiling is 2.6. At scale 2.0 with a factor of 1.5, the
		// factor is cut to 1.3 so the scale lands exactly on 2.6. Shrinking below coverage is
		// undone by checkBorder.
		if (scale * factor > initScale * MAX_SCALE_TIMES) {
			factor = initScale * MAX_SCALE_TIMES / scale;
		}
		mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		checkBorder();
		setImageMatrix(mScaleMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleGestureDetector.onTouchEvent(event);
		// 多指时以各手指的中心点计算移动
		float x = 0, y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x = x / pointerCount;
		y = y / pointerCount;
		// When fingers are added or lifted the centroid jumps, so the last point is reseeded to
		// avoid a sudden pan.
		if (pointerCount != lastPointerCount) {
			mLastX = x;
			mLastY = y;
		}
		lastPointerCount = pointerCount;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (getDrawable() != null) {
				// Pans by how far the finger centroid moved since the previous event.
				mScaleMatrix.postTranslate(x - mLastX, y - mLastY);
				checkBorder();
				setImageMatrix(mScaleMatrix);
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting the count makes the first event of the next gesture reseed the last point.
			lastPointerCount = 0;
			break;
		default:
			break;
		}
		// Consumes every event so the view keeps receiving the whole gesture.
		return true;
	}

	/**
	 * 裁剪出裁剪框中的图片（可在后台线程调用）
	 *
	 * @param heightRatio 裁剪框高与宽之比
	 */
	public Bitmap clip(float heightRatio) {
		// Uses the ratio passed in rather than the field, so callers must pass the displayed ratio
		// for the bitmap to match the drawn box.
		int clipWidth = (int) getClipWidth();
		int clipHeight = (int) (clipWidth * heightRatio);
		Drawable d = getDrawable();
		// Returns null before layout, when the box has no size, or when there is no drawable.
		if (clipWidth <= 0 || clipHeight <= 0 || d == null) {
			return null;
		}
		int top = (getHeight() - clipHeight) / 2;
		Bitmap bitmap = Bitmap.createBitmap(clipWidth, clipHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifts the canvas so the box's top-left corner becomes the bitmap origin. The concat
		// below then reproduces the on-screen placement, and everything outside the box falls off
		// the bitmap.
		canvas.translate(-mHorizontalPadding, -top);
		canvas.concat(new Matrix(mScaleMatrix));
		d.draw(canvas);
		return bitmap;
	}
}
