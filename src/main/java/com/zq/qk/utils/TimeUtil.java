/*
 * Turns a timestamp string in seconds into text using the given SimpleDateFormat pattern; a
 * non-numeric string throws NumberFormatException.
 */
package com.zq.qk.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class TimeUtil {

	@SuppressLint("SimpleDateFormat")
	public static String getDateFromTimeStamp(String cc_time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// 将时间戳转为long
		long lcc_time = Long.valueOf(cc_time);
		// 得到毫秒类型时间
		return sdf.format(1000 * lcc_time);
	}

}
