/*
 * Shows one cancel reason per row in the cancel-order dialog, reusing inflated rows through a
 * ViewHolder. The context and list fields come from MyBaseAdapter.
 */
package com.zq.qk.adapter;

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
 * 取消订单对话框中的取消原因列表；第 n 行（从 0 起）对应取消原因 n + 1
 */
public class CancelOrderDialogAdapter extends MyBaseAdapter<String, ListView> {

	public CancelOrderDialogAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its TextView looked up only when there is no view to reuse;
		// recycled rows carry the holder in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog_item, null);
			holder.tv_cancel_reason = (TextView) convertView.findViewById(R.id.tv_cancel_reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites the text, so a recycled row never shows the reason it had before.
		holder.tv_cancel_reason.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv_cancel_reason;
	}
}
