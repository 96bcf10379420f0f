/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Size is a recursive byte sum, formatted as KB, MB or GB with
 * two decimals. Clearing deletes everything under each directory but keeps the directories
 * themselves.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

	/**
	 * 获取缓存大小，如“1.25MB”
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// The external cache is counted only while storage is mounted; getFolderSize also returns
		// 0 for a null directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * 清除缓存
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * 删除目录下的所有文件（保留目录本身）
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// A directory's contents are deleted first because File.delete does not remove a
				// non-empty directory.
				deleteDir(child);
			}
			child.delete();
		}
	}

	/**
	 * 目录大小（字节）
	 */
	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] fileList = file.listFiles();
		if (fileList == null) {
			// listFiles returns null for a plain file, so a file passed in directly counts by its
			// own length.
			return file.length();
		}
		for (File child : fileList) {
			if (child.isDirectory()) {
				size += getFolderSize(child);
			} else {
				size += child.length();
			}
		}
		return size;
	}

	/**
	 * 格式化大小：B、KB、MB、GB
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Anything under 1024 bytes shows as "0K". For example, 1,310,720 bytes is 1280 KB, which
		// is 1.25 MB, shown as "1.25MB".
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
