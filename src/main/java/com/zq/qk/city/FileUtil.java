/*
 * Bitmap helpers. getResizedImage reads the bounds first, decodes with a power-of-two sample size,
 * scales the result down to fit the box, and lowers JPEG quality step by step toward a byte limit.
 * saveBitmap writes a bitmap as JPEG and creates missing parent folders first.
 */
package com.zq.qk.city;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具：压缩尺寸、保存
 */
public class FileUtil {

	/**
	 * 按最大宽高读取图片并压缩到指定大小以内
	 *
	 * @param path 图片路径
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @param maxSizeKB 压缩后的最大大小（KB）
	 * @return 压缩后的图片，读取失败返回null
	 */
	public static Bitmap getResizedImage(String path, int maxWidth, int maxHeight, int maxSizeKB) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sampleSize = 1;
		// The loop needs positive maxWidth and maxHeight, since with 0 the condition never becomes
		// false. Example: 4000x3000 with a 1000x1000 limit doubles to 2 and then to 4, stopping
		// because 4000/8 = 500 and 3000/8 = 375 are both under the limit, so the image decodes at
		// about 1000x750.
		while (opts.outWidth / (sampleSize * 2) >= maxWidth || opts.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// 缩放到最大宽高以内
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale < 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
					(int) (bitmap.getHeight() * scale), true);
			// createScaledBitmap can return the same object, so only a distinct source bitmap is
			// recycled.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		// 逐步降低质量，直到小于maxSizeKB
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops by 10 down to a floor of 10; if the bytes are still over the limit, the
		// quality-10 encoding is used anyway.
		while (out.size() > maxSizeKB * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// Quality 100 means the first encoding already fit, so the bitmap is returned without a
		// re-decode.
		if (quality == 100) {
			return bitmap;
		}
		byte[] data = out.toByteArray();
		// The limit applies to the encoded bytes; the decoded bitmap has the same pixel size and
		// carries the JPEG artifacts.
		Bitmap compressed = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (compressed == null) {
			return bitmap;
		}
		bitmap.recycle();
		return compressed;
	}

	/**
	 * 把图片以JPEG格式（质量90）保存到path
	 *
	 * @return 保存的文件
	 */
	public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			// The stream is closed even when compress throws.
			out.close();
		}
		return file;
	}
}
