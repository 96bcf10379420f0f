/*
 * Renders one tracking record per row as a vertical timeline: each row has a node icon between an
 * upper and a lower dashed line, with the event text and its time beside it. The row's position
 * picks the styling. The first row is highlighted in the pink colour with the selected icon and
 * has no line above it. The last row has no line below, and middle rows keep both lines in gray.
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
import com.zq.qk.bean.order.LogisticInfo;
import com.zq.qk.mycustomview.DashedLineView;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * 物流信息adapter_courier_node_item
 */

public class CourierNodeAdapter extends
		MyBaseAdapter<LogisticInfo.Data.ExpressInfo.LogisticItem, SquareListView> {
	/**
	 * Colours are resolved once from resources in the constructor, so getView only applies stored
	 * ints.
	 */
	int redColor;
	int gray_666666;
	int gray_999999;
	public CourierNodeAdapter(Context context,
			List<LogisticInfo.Data.ExpressInfo.LogisticItem> datas) {
		super(context, datas);
		redColor = context.getResources().getColor(R.color.pink_F03C8C);
		gray_666666 = context.getResources().getColor(
				R.color.gray_666);
		gray_999999 = context.getResources().getColor(
				R.color.gray_999999);
	}

	/**
	 * Reuses the inflated row through the ViewHolder kept in the view tag, then restyles it on
	 * every call because a recycled row may have shown another position. With three items,
	 * position 0 hides the top line, position 2 hides the bottom line, and position 1 shows both.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final LogisticInfo.Data.ExpressInfo.LogisticItem data = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.courier_node_item, null);
			holder.icon_top_line = (DashedLineView) convertView
					.findViewById(R.id.icon_top_line);
			holder.iv_route_icon = (ImageView) convertView
					.findViewById(R.id.iv_route_icon);
			holder.icon_bottom_line = (DashedLineView) convertView
					.findViewById(R.id.icon_bottom_line);
			holder.tv_route_info = (TextView) convertView
					.findViewById(R.id.tv_route_info);
			holder.tv_route_time = (TextView) convertView
					.findViewById(R.id.tv_route_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 is tested first, so a one-item list gets the highlighted style with its
		// bottom line still visible.
		if (position == 0) {
			holder.icon_top_line.setVisibility(View.INVISIBLE);
			holder.icon_bottom_line.setVisibility(View.VISIBLE);
			holder.iv_route_icon
					.setImageResource(R.drawable.settlement_choice_big_selected);
			holder.tv_route_info.setTextColor(redColor);
			holder.tv_route_time.setTextColor(redColor);
		} else  if (position == list.size() - 1) {
			holder.iv_route_icon.setImageResource(R.drawable.logistics_track_point);
			holder.icon_top_line.setVisibility(View.VISIBLE);
			holder.icon_bottom_line.setVisibility(View.INVISIBLE);
			holder.tv_route_info.setTextColor(gray_666666);
			holder.tv_route_time.setTextColor(gray_999999);
		}else {
			holder.iv_route_icon.setImageResource(R.drawable.logistics_track_point);
			holder.icon_top_line.setVisibility(View.VISIBLE);
			holder.icon_bottom_line.setVisibility(View.VISIBLE);
			holder.tv_route_info.setTextColor(gray_666666);
			holder.tv_route_time.setTextColor(gray_999999);
		}
		holder.tv_route_info.setText(data.context);
		holder.tv_route_time.setText(data.time);
		return convertView;
	}

	class ViewHolder {
		DashedLineView icon_top_line;
		ImageView iv_route_icon;
		DashedLineView icon_bottom_line;
		TextView tv_route_info, tv_route_time; 
	}
}
