/*
 * Shows local images through Universal Image Loader and decodes them down to a bounded size. A
 * single shared instance holds one set of display options that caches in memory only, follows EXIF
 * orientation, scales exactly and uses RGB_565. displayBmp prefers an existing thumbnail file over
 * the source path. compressImg reads the image bounds first, picks a power-of-two sample size,
 * then decodes for real.
 */
package com.ralvotro.multiphotopicker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 本地图片显示与压缩（相册、拍照、裁剪后的图片）
 */
public class ImageDisplayer {

	/**
	 * Created lazily by getInstance and reused for the life of the process.
	 */
	private static ImageDisplayer instance;
	/**
	 * 缩略图的最大边长（像素）
	 */
	public static final int THUMB_MAX_SIZE = 256;
	/**
	 * 原图压缩后的最大边长（像素）
	 */
	public static final int MAX_SIZE = 1280;

	private DisplayImageOptions options;

	private ImageDisplayer(Context context) {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Only the first call builds the instance; the context passed on later calls has no effect.
	 */
	public static ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageDisplayer.class) {
				if (instance == null) {
					instance = new ImageDisplayer(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 显示本地图片：有缩略图时显示缩略图，否则显示原图
	 *
	 * @param iv         显示的控件
	 * @param thumbPath  缩略图路径，可为空
	 * @param sourcePath 原图路径
	 */
	public void displayBmp(ImageView iv, String thumbPath, String sourcePath) {
		String path = sourcePath;
		// The thumbnail is used only if its path is non-empty and the file is still on disk;
		// otherwise the source path is used.
		if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
			path = thumbPath;
		}
		// Cancelling the pending load matters for recycled views, so an older request cannot fill
		// this view after it is cleared.
		if (TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().cancelDisplayTask(iv);
			iv.setImageDrawable(null);
			return;
		}
		ImageLoader.getInstance().displayImage("file://" + path, iv, options);
	}

	/**
	 * 按比例压缩本地图片
	 *
	 * @param path    图片路径
	 * @param isThumb true 压缩为缩略图大小，false 压缩为上传/编辑用的大小
	 * @return 压缩后的图片
	 * @throws IOException 文件不存在或者无法解码
	 */
	public Bitmap compressImg(String path, boolean isThumb) throws IOException {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			throw new FileNotFoundException("图片不存在：" + path);
		}
		int maxSize = isThumb ? THUMB_MAX_SIZE : MAX_SIZE;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and returns no bitmap; if decoding fails
		// they are -1, so the sample size stays 1 and the second decode throws below.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sampleSize = 1;
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		// 取2的幂，长边不超过maxSize
		while (longSide / sampleSize > maxSize) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			throw new IOException("图片无法解析：" + path);
		}
		return bitmap;
	}
}
