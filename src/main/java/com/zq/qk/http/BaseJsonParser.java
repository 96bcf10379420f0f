/*
 * Converts between flat key=value text and JSON. string2JSON parses pairs separated by a given
 * delimiter into a JSONObject. The other two methods write a map, or a list of maps, as JSON text
 * in which every value is a quoted string.
 */
package com.zq.qk.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BaseJsonParser {
	public static JSONObject string2JSON(String jsonString, String split) {
		JSONObject json = new JSONObject();
		try {
			// split is a regular expression, so characters such as | or . must be escaped. Each
			// value is everything after the first =; for example, "a=1&b=x=y" split on & gives
			// {"a":"1","b":"x=y"}. A piece without = throws, and the catch then returns the pairs
			// read so far.
			String[] arrStr = jsonString.split(split);
			for (int i = 0; i < arrStr.length; i++) {
				String[] arrKeyValue = arrStr[i].split("=");
				json.put(arrKeyValue[0], arrStr[i].substring(arrKeyValue[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String listToJsonString(ArrayList<Map<String, Object>> list) {
		String result = "";
		if (list != null && !list.isEmpty()) {
			result += "[";
			for (int i = 0; i < list.size(); i++) {
				Iterator ite = list.get(i).keySet().iterator();
				int size = list.get(i).size();
				result += "{";
				int n = 0;
				while (ite.hasNext()) {
					String key = ite.next().toString();
					// Keys and values are written through toString with no escaping. Every value
					// must be non-null, and the text must hold no quotes or backslashes, for the
					// result to be valid JSON.
					result += "\"" + key + "\":\"" + list.get(i).get(key).toString() + "\"";
					// n counts the entries so that no comma follows the last one; for example,
					// [{a=1},{b=2}] becomes [{"a":"1"},{"b":"2"}]. A null or empty list returns an
					// empty string, not "[]".
					if (n != size - 1) {
						result += ",";
					}
					n++;
				}
				if (i == list.size() - 1) {
					result += "}";
				} else {
					result += "},";
				}
			}
			result += "]";
		}
		return result;
	}

	
	public static String mapToJsonString(Map<String, Object> map) {
		String result = "";	
		// An empty map gives "{}"; a null map throws at this call.
		Iterator ite = map.keySet().iterator();
		int size = map.size();
		result += "{";
		int n = 0;
		while (ite.hasNext()) {
			String key = ite.next().toString();
			result += "\"" + key + "\":\"" + map.get(key).toString() + "\"";
			if (n != size - 1) {
				result += ",";
			}
			n++;
		}
		
		result += "}";
		return result;
	}
}
