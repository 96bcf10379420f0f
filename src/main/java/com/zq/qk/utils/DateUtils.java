package com.zq.qk.utils;

/**
 * 时间戳 (秒) 转日期字符串, 转换由 TimeUtil.getDateFromTimeStamp 完成
 */
public class DateUtils {

	/**
	 * 秒级时间戳转为 "yyyy-MM-dd", 如优惠券有效期
	 */
	public static String getDateToStr(long time) {
		// The time is in seconds and is handed on as a decimal string.
		return TimeUtil.getDateFromTimeStamp(time + "", "yyyy-MM-dd");
	}

	/**
	 * 秒级时间戳转为 "yyyy-MM-dd HH:mm", 如消息时间
	 */
	public static String getDateToString(long time) {
		return TimeUtil.getDateFromTimeStamp(time + "", "yyyy-MM-dd HH:mm");
	}

}
