/*
 * Lists past search keywords, one TextView per row, and reuses rows through a ViewHolder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * 搜索历史列表, 条目为搜过的关键字 (最新的在前)
 */
public class SearchHistoryAdapter extends MyBaseAdapter<String, SquareListView> {

	public SearchHistoryAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row inflates the layout and stores its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.search_history_item, null);
			holder.tv_search_history = (TextView) convertView.findViewById(R.id.tv_search_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is reset on every bind so recycled rows show the current keyword.
		holder.tv_search_history.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_search_history;
	}
}
