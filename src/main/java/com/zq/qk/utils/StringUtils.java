/*
 * String helpers for blank checks, lenient int parsing, price formatting and trailing-zero
 * trimming. Also regex checks of phone, ID card and Chinese name formats, an all-selected test
 * over a boolean array, and random ids. Every method that takes a string accepts null and returns
 * a default rather than throwing.
 */
package com.zq.qk.utils;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 中文姓名: 汉字, 可含少数民族姓名中的间隔号 */
	private final static Pattern CHINESE_NAME = Pattern.compile("^[\u4e00-\u9fa5]+([·•][\u4e00-\u9fa5]+)*$");
	/** 身份证号: 15位数字, 或 17位数字加一位数字/X */
	private final static Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	/**
	 * 判断是否为空白串: null, 或只含空格、制表符、回车、换行
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input)) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only these four characters count as blank, so any other whitespace, such as a
			// full-width space, makes the string non-empty.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 字符串有内容: 不为 null、空白串或 "null" (JSON 中的 null 用 getString 取出为 "null")
	 */
	public static boolean stringIsOk(String str) {
		// isEmpty runs first, so trim is never called on null; " null", "NULL" and "Null" are all
		// rejected.
		return !isEmpty(str) && !"null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 转为 int, 失败返回 defValue
	 */
	public static int toInt(String str, int defValue) {
		if (str == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * 转为 int (取 toString 的值), 失败返回 0
	 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		return toInt(obj.toString(), 0);
	}

	/**
	 * 价格格式化为两位小数, 如 "12.5" 或 "￥12.5" → "12.50"; 空串为 "0.00", 不是数字时原样返回
	 */
	public static String calculatePrice(String price) {
		if (isEmpty(price)) {
			return "0.00";
		}
		try {
			// After trimming, one leading ¥ or ￥ is removed. HALF_UP turns "2.345" into "2.35".
			// Text that is still not a number is returned as given, sign included.
			return new BigDecimal(price.trim().replaceFirst("^[¥￥]", "")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/**
	 * 去掉小数末尾多余的0, 如 "1.50" → "1.5", "2.0" → "2"
	 */
	public static String clearZero(String number) {
		if (number == null || number.indexOf('.') < 0) {
			return number;
		}
		// Strings without a dot returned early, so "100" keeps its zeros. With a dot, "1.500"
		// becomes "1.5", and "10.00" becomes "10." and then "10".
		String result = number.replaceAll("0+$", "");
		if (result.endsWith(".")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 是否为手机号 (与 CommonUtil.isMobileNO 相同)
	 */
	public static boolean isMobile(String mobile) {
		return CommonUtil.isMobileNO(mobile);
	}

	/**
	 * 是否为身份证号
	 */
	public static boolean isIdCard(String id) {
		return id != null && ID_CARD.matcher(id.trim()).matches();
	}

	/**
	 * 姓名是否全为中文
	 */
	public static boolean checkNameChese(String name) {
		return name != null && CHINESE_NAME.matcher(name.trim()).matches();
	}

	/**
	 * 选中状态中是否有未选中的项 (有则返回 true, 即还不是全选)
	 */
	public static boolean booleanJudge(boolean[] states) {
		// A null array counts as not fully selected, while an empty array returns false, i.e.
		// fully selected.
		if (states == null) {
			return true;
		}
		for (boolean state : states) {
			if (!state) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 生成唯一id
	 */
	public static String getOnlyId() {
		// A random UUID with its hyphens removed leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

}
