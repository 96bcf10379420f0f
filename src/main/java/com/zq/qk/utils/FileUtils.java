/*
 * Path and file-name helpers for cached images. Save paths point under external storage when it is
 * mounted, and otherwise under the data directory plus the package name. Other helpers strip or
 * extract extensions and hash URLs into MD5 hex names, with getFileNameWithSuffix building on
 * getFileFormat. checkFileExists and mkDirs create missing directories before files are written.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.apache.commons.codec.digest.DigestUtils;

public class FileUtils {
	/**
	 * Computed once when the class loads; unlike getImageSavePath, it does not check whether
	 * external storage is mounted.
	 */
	public static final String CLIP_IMG_PATH = Environment.getExternalStorageDirectory().toString() + File.separator
			+ "PK" + File.separator;
	public static final String THUMB_IMG_PATH = Environment.getExternalStorageDirectory().toString() + File.separator
			+ "PK" + File.separator + "thumb" + File.separator;

	// 缓存图片地址
	public static final String getImageSavePath(Context context) {
		return checkSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/PK/" : Environment
				.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/";
	}

	public static final String getThumbImageSavePath(Context context) {
		return checkSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PK"
				+ File.separator + "thumb" + File.separator : Environment.getDataDirectory().getAbsolutePath()
				+ File.separator + context.getPackageName() + File.separator + "thumb" + File.separator;
	}

	/**
	 * 检测文件所在文件夹是否存在，不存在就先创建
	 * 
	 * @param vFileName
	 * @param isRenew
	 */
	public static void checkFileExists(String vFileName, boolean isRenew) {
		File f = new File(vFileName);
		// Creates the missing parent directories; when isRenew is set, an existing regular file is
		// then deleted so it can be written fresh.
		if (!f.exists()) {
			File vDirPath = f.getParentFile();
			vDirPath.mkdirs();
		}
		// 是否要删除重建文件
		if (f.exists() && isRenew && f.isFile())
			f.delete();
	}

	/**
	 * 检查SDCard是否存在
	 * 
	 * @return true:存在
	 */
	public static boolean checkSDCard() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取不带扩展名的文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileNameNoFormat(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return "";
		}
		// start points just past the last separator, or 0 when there is none. A dot before start
		// belongs to a directory name, so the name then runs to the end. For example, /a.b/file
		// gives start 5 and point 2, so the result is file.
		int start = filePath.lastIndexOf(File.separator) + 1;
		int point = filePath.lastIndexOf('.');
		if (point < start)
			point = filePath.length();
		return filePath.substring(start, point);
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName))
			return "";

		// With no dot, lastIndexOf returns -1 and the whole name comes back; photo.jpg gives jpg.
		int point = fileName.lastIndexOf('.');
		return fileName.substring(point + 1);
	}

	/**
	 * 根据文件的URL 生成MD5文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileNameWithMd5(String url) {
		return DigestUtils.md5Hex(url);
	}

	/**
	 * 根据文件的URL 生成带扩展名的MD5文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileNameWithSuffix(String url) {
		// The extension is taken from the last path segment of the URL, after its last dot.
		String vPath = url.replaceAll("[?#].*$", "");
		// The query and fragment were cut off above, so a URL path ending in /img/a.png?x=1 yields
		// the name a.png. The result is the MD5 hex of the full URL, query included, plus .png.
		String vName = vPath.substring(vPath.lastIndexOf('/') + 1);
		// A name without a dot gets no extension, because getFileFormat would otherwise return the
		// whole name.
		String vFormat = vName.lastIndexOf('.') < 0 ? "" : getFileFormat(vName);
		return DigestUtils.md5Hex(url) + (vFormat.length() > 0 ? "." + vFormat : "");
	}

	/**
	 * 创建临时文件名
	 * 
	 * @return
	 */
	public static String getTempFileName() {
		// Timestamp extends Date, so SimpleDateFormat formats it directly, down to the SS
		// milliseconds field.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
		return formatter.format(new Timestamp(System.currentTimeMillis()));
	}

	/**
	 * 创建目录
	 * 
	 * @param dirPath
	 */
	public static void mkDirs(String dirPath) {
		File fileDir = new File(dirPath);
		if(!fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

}
