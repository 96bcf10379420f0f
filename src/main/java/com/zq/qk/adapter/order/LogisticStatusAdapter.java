/*
 * Lays out order progress steps in a grid, each cell a status icon with dashed connectors to its
 * left and right and the step name under it. The ends of the row drop their outer connector, and
 * the numeric node status picks one of three icons.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.order.LogisticStatusBean;
import com.zq.qk.mycustomview.DashedHorizontalLineView;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

/**
 * 商品物流状态
 */

public class LogisticStatusAdapter extends
		MyBaseAdapter<LogisticStatusBean, SquareGridView> {

	public LogisticStatusAdapter(Context context,
			List<LogisticStatusBean> datas) {
		super(context, datas);
	}

	/**
	 * Reads the item straight from list and reuses the ViewHodler stored in the view tag when
	 * convertView is recycled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticStatusBean data = list.get(position);
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.logistic_status_item, null);
			hodler.icon_left_line = (DashedHorizontalLineView) convertView
					.findViewById(R.id.icon_left_line);
			hodler.icon_right_line = (DashedHorizontalLineView) convertView
					.findViewById(R.id.icon_right_line);
			hodler.iv_status_node = (ImageView)convertView.findViewById(R.id.iv_status_node);
			hodler.tv_status_name = (TextView) convertView
					.findViewById(R.id.tv_status_name);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// GONE removes the outer line from the layout rather than leaving blank space. For a
		// single step only the left line goes, since position 0 is matched first.
		if (position == 0) {
			hodler.icon_left_line.setVisibility(View.GONE);
			hodler.icon_right_line.setVisibility(View.VISIBLE);
		} else if (position == list.size() - 1) {
			hodler.icon_right_line.setVisibility(View.GONE);
			hodler.icon_left_line.setVisibility(View.VISIBLE);
		} else {
			hodler.icon_left_line.setVisibility(View.VISIBLE);
			hodler.icon_right_line.setVisibility(View.VISIBLE);
		}
		int status = data.getNodeStatus();
		// Statuses 1, 2 and 3 map to the not_start, ongoing and complete drawables. Any other
		// value sets no image, leaving whatever a recycled cell last showed.
		switch (status) {
		case 1:
			hodler.iv_status_node.setImageResource(R.drawable.order_flow_not_start);
			break;
		case 2:
			hodler.iv_status_node.setImageResource(R.drawable.order_flow_ongoing);
			break;
		case 3:
			hodler.iv_status_node.setImageResource(R.drawable.order_flow_complete);
			break;
		}
		hodler.tv_status_name.setText(data.getNodeName());
		return convertView;
	}

	class ViewHodler {
		private DashedHorizontalLineView icon_left_line;
		private DashedHorizontalLineView icon_right_line;
		private ImageView iv_status_node;
		private TextView tv_status_name;
	}
}
