/*
 * Converts between JSON text and Java objects through one shared Gson that uses a yyyy-MM-dd
 * HH:mm:ss date format and does not escape HTML. The methods differ on bad input: the
 * classFromJsonStr variants let Gson's exceptions reach the caller, and toComplexObject returns
 * null on syntax errors. listFromJsonStr splits an array with org.json and hands each element to
 * Gson. parse_cus goes through GsonTools instead of GSON.
 */
package com.zq.qk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GSON的处理工具，将相应的JSON转化成定义的实体类，或者转化JAVA对象成JSON
 */
public class GsonUtils {
	public final static Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping()
			.create();

	public static <T> T parse_cus(String str, Class<T> clazz) {
		// Only text whose first character is { is parsed; null, empty input, a JSON array and
		// leading whitespace all return null.
		if (str != null && !"".equals(str) && str.substring(0, 1).equals("{"))
			return GsonTools.changeGsonToBean(str, clazz);
		else
			return null;
	}

	/**
	 * 将定义的实体类转化成JSON
	 * 
	 * @param clazz
	 * @return
	 */
	public static String stringFromClass(Object clazz) {
		return toString(clazz);
	}

	public static String toString(Object clazz) {
		return GSON.toJson(clazz);
	}

	/**
	 * JSON串转化成定义的实体类（异常）
	 * 
	 * @param json
	 * @param classOfT
	 * @return
	 * @throws JSONException
	 * @throws JsonParseException
	 * @throws JsonIOException
	 */
	public static <T> T classFromJsonStrWithThrowException(String json, Class<T> classOfT) throws JSONException,
			JsonParseException, JsonIOException {
		// Parse failures from Gson reach the caller unchanged.
		return GSON.fromJson(json, classOfT);
	}

	/**
	 * JSON串转化成定义的实体类
	 * 
	 * @param json
	 * @param classOfT
	 * @return
	 */
	public static <T> T classFromJsonStr(String json, Class<T> classOfT) {
		return GSON.fromJson(json, classOfT);
	}

	/**
	 * JSON串转化成定义的实体类
	 * 
	 * @param json
	 * @param typeOfT
	 * @return
	 */
	public static <T> T classFromJsonStr(String json, Type typeOfT) {
		return GSON.fromJson(json, typeOfT);
	}

	/**
	 * 转换复杂对象
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	public static <T> T toComplexObject(String json, Class<T> cls) {
		T t = null;
		// Null JSON returns null. Malformed JSON is printed and also returns null, but other
		// runtime exceptions still propagate.
		if (json != null) {
			try {
				Type type = cls;
				t = classFromJsonStr(json, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * 将JSON串转换成实体类List
	 * 
	 * @param gsonString
	 * @param cls
	 * @return
	 */
	public static <T> List<T> listFromJsonStr(String gsonString, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		try {
			// Each element must be a JSON object. A failure at element k is printed, and the list
			// returned holds only the k elements parsed before it; text that is not a valid array
			// gives an empty list.
			JSONArray array = new JSONArray(gsonString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jobject = array.getJSONObject(i);
				list.add(classFromJsonStr(jobject.toString(), cls));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
