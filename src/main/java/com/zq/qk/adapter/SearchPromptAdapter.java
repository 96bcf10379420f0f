/*
 * Uses the search-history row layout and binding unchanged for keyword suggestions.
 */
package com.zq.qk.adapter;

import android.content.Context;

import java.util.List;

/**
 * 搜索提示词列表, 条目为提示的关键字, 与搜索历史的条目相同
 */
public class SearchPromptAdapter extends SearchHistoryAdapter {

	public SearchPromptAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
