/*
 * Parses a JSON string into an instance of the given class with one shared Gson, returning null
 * and printing the stack trace when parsing fails.
 */
package com.zq.qk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 转换工具
 */
public class GsonTools {

	private static final Gson GSON = new Gson();

	/**
	 * JSON 串转为实体类, 解析失败返回 null
	 */
	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
		try {
			return GSON.fromJson(gsonString, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

}
