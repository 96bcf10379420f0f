/*
 * Bitmap helpers: rotating a bitmap through a Matrix, and detaching and recycling the bitmap an
 * ImageView shows.
 */
package com.zq.qk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片工具 (拍照/裁剪用)
 */
public class ImageUtil {

	/**
	 * 旋转图片
	 * @param degree 顺时针角度
	 * @return 旋转后的图片, 原图不回收
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		// Any multiple of 360, including 0 and -360, returns the same bitmap object rather than a
		// copy, so a caller that recycles the input also recycles the result.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 清除 ImageView 显示的图片并回收其 Bitmap; 之后 getDrawable() 为 null
	 */
	public static void clearImageCache(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		// The drawable is removed from the view before its bitmap is recycled, so the view never
		// draws a recycled bitmap.
		imageView.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
