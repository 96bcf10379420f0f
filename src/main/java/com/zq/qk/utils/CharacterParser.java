/*
 * Turns the first character of a string into an upper-case initial for sorting. ASCII letters are
 * upper-cased directly. Any other character is encoded in GB2312, and its two-byte code is looked
 * up in a sorted table of range starts. Blank input, a character that is not two bytes in GB2312,
 * or a code outside every range yields "#".
 */
package com.zq.qk.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母 (品牌名排序用)
 * GB2312 一级汉字按拼音排列, 只需每个首字母第一个汉字的编码即可查出首字母;
 * 二级汉字按部首排列, 查不出首字母, 与其他字符一样归为 "#"。
 */
public class CharacterParser {

	/** 各首字母在 GB2312 中第一个汉字的编码 (高字节*256+低字节), 最后一项为一级汉字的结尾 */
	private static final int[] LETTER_CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297,
			47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
			52698, 52980, 53689, 54481, 55290 };
	/** 与 LETTER_CODES 对应的首字母 (没有 I、U、V 开头的拼音) */
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 取字符串第一个字的首字母 (大写): 英文字母直接转大写, 一级汉字取拼音首字母, 其余返回 "#"
	 */
	public String getFirstLetter(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
				for (int i = 0; i < LETTERS.length; i++) {
					// Range i is [LETTER_CODES[i], LETTER_CODES[i+1]), and LETTER_CODES has one
					// entry more than LETTERS, so i+1 stays in bounds. For example, code 45300
					// lies in [45253, 45761) and gives 'B'.
					if (code >= LETTER_CODES[i] && code < LETTER_CODES[i + 1]) {
						return String.valueOf(LETTERS[i]);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "#";
	}
}
