/*
 * Null-tolerant checks for whether a list holds any data, either overall or at one index.
 */
package com.zq.qk.utils;

import java.util.List;

public class DataCheckUtils {
	public static <T> boolean isListEmpty(List<T> dataList) {
		return dataList == null || dataList.isEmpty();
	}

	public static <T> boolean isListEmptyAtIndex(List<T> dataList, int index) {
		// Short-circuits, so size and get are reached only on a non-null list; an index at or past
		// the end counts as empty instead of throwing.
		return dataList == null || dataList.isEmpty() || dataList.size() <= index || dataList.get(index) == null;
	}
}
