package com.zq.qk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;

import java.util.List;

/**
 * 搜索提示词列表, 条目为提示的关键字
 */
public class SearchPromptAdapter extends MyBaseAdapter<String, ListView> {

	public SearchPromptAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.search_prompt_item, null);
			holder.tv_search_prompt = (TextView) convertView.findViewById(R.id.tv_search_prompt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_search_prompt.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_search_prompt;
	}
}
