/*
 * Bitmap helpers that decode resources, or draw a source bitmap onto a newly created bitmap
 * through a Canvas. The rounded and circular versions draw a shape first and then the image with
 * SRC_IN, so only pixels inside the shape remain. saveImage compresses to PNG or JPEG at a path,
 * creating parent folders; unlike the drawing helpers, it throws on a null bitmap.
 */
package com.zq.qk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具: 缩放、圆角、圆形、蒙层、保存。
 * 处理方法总是返回新的 Bitmap, 不回收传入的 Bitmap (由调用者回收); 传入 null 时返回 null。
 */
public class ImageUtils {

	/**
	 * 从资源文件解码图片
	 */
	public static Bitmap getBitmapByResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 只读取资源图片的尺寸 (outWidth/outHeight), 不解码像素
	 */
	public static BitmapFactory.Options getBitmapPropertyById(Context context, int resId) {
		// With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
		// outHeight, so large images cost no pixel memory here.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		return options;
	}

	/**
	 * 缩放图片: height 为 0 时按 width 等比例缩放, width 为 0 时按 height 等比例缩放,
	 * 都为 0 时保持原尺寸
	 */
	public static Bitmap dealBitmap(Bitmap src, int width, int height) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int w = width;
		int h = height;
		// Sizes of zero or below count as missing. When both sizes are positive the image is
		// stretched to exactly width by height without keeping its ratio.
		if (w <= 0 && h <= 0) {
			w = srcW;
			h = srcH;
		} else if (h <= 0) {
			// Example: a 200x100 source with width 50 and height 0 gives h = round(100 * 50 / 200)
			// = 25. Math.max keeps at least 1 pixel, because createBitmap rejects a zero size.
			h = Math.max(1, Math.round(srcH * (float) w / srcW));
		} else if (w <= 0) {
			w = Math.max(1, Math.round(srcW * (float) h / srcH));
		}
		// Uses the source's config, or ARGB_8888 when getConfig returns null.
		Bitmap target = Bitmap.createBitmap(w, h, getConfig(src));
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(src, new Rect(0, 0, srcW, srcH), new Rect(0, 0, w, h), paint);
		return target;
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap src, float roundPx) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		// ARGB_8888 keeps an alpha channel so the cut-off corners can stay transparent.
		Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the source pixels only where the rounded rectangle was painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return target;
	}

	/**
	 * 圆形图片: 取图片中间的正方形, 缩放为直径 min 的圆
	 */
	public static Bitmap createCircleImage(Bitmap src, int min) {
		if (src == null || src.isRecycled() || min <= 0) {
			return null;
		}
		// Example: a 300x200 source gives side 200, left 50 and top 0, so the centre 200x200
		// square is scaled onto the min by min circle.
		int side = Math.min(src.getWidth(), src.getHeight());
		int left = (src.getWidth() - side) / 2;
		int top = (src.getHeight() - side) / 2;
		Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The filled circle acts as the mask for the SRC_IN draw that follows.
		canvas.drawCircle(min / 2f, min / 2f, min / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, new Rect(left, top, left + side, top + side), new Rect(0, 0, min, min), paint);
		return target;
	}

	/**
	 * 给图片加蒙层: 蒙层画在图片左上角, 结果与原图同尺寸
	 */
	public static Bitmap createCoverBitmap(Bitmap src, Bitmap layer) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		// The layer is drawn unscaled at the top-left; any part larger than the source is clipped,
		// and a null or recycled layer leaves a plain copy.
		canvas.drawBitmap(src, 0, 0, null);
		if (layer != null && !layer.isRecycled()) {
			canvas.drawBitmap(layer, 0, 0, null);
		}
		return target;
	}

	/**
	 * 保存图片到文件
	 * @param path 文件路径
	 * @param quality 压缩质量 0-100
	 * @param format "png" 保存为 PNG, 其它 ("jpg") 保存为 JPEG
	 */
	public static void saveImage(String path, Bitmap bitmap, int quality, String format) throws IOException {
		if (bitmap == null) {
			throw new IOException("bitmap is null");
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// The match ignores case, and any other format, including null, gives JPEG; Android
		// ignores quality for lossless PNG.
		Bitmap.CompressFormat compressFormat = "png".equalsIgnoreCase(format)
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(compressFormat, quality, out);
			out.flush();
		} finally {
			// Closed in finally so the file handle is released even if compress or flush throws.
			out.close();
		}
	}

	private static Bitmap.Config getConfig(Bitmap src) {
		Bitmap.Config config = src.getConfig();
		return config == null ? Bitmap.Config.ARGB_8888 : config;
	}

}
