/*
 * Lists update notes in the version dialog, each shown with its number, and reuses rows through a
 * ViewHolder.
 */
package com.zq.qk.adapter.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;

import java.util.List;

/**
 * 版本升级对话框中的更新内容列表，每条内容前加序号
 */
public class VersionUpdateAdapter extends MyBaseAdapter<String, ListView> {

	public VersionUpdateAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and its TextView stored only for rows that cannot be reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_version_update, null);
			holder.tv_update_content = (TextView) convertView.findViewById(R.id.tv_update_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbers start at 1; position 0 holding "Fix" shows "1、Fix".
		holder.tv_update_content.setText((position + 1) + "、" + list.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_update_content;
	}
}
