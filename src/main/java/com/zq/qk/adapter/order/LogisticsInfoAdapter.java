/*
 * Lists the shipments of an order, one card per tracking record with a number, a carrier name and
 * a nested list of its tracking events. The icon URL, area name and selfType come from the
 * constructor and are the same on every card; only the number, company and events vary by row.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.order.LogisticInfo;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * 物流信息
 */

public class LogisticsInfoAdapter extends
		MyBaseAdapter<LogisticInfo.Data.ExpressInfo, ListView> {
	private CourierNodeAdapter adapter;
	private String iconUrl;
	private String bondedAreaName;
	/**
	 * Compared with 1 in getView by unboxing, so it must not be null.
	 */
	private Integer selfType;

	public LogisticsInfoAdapter(Context context,
			List<LogisticInfo.Data.ExpressInfo> datas, String iconUrl, String bondedAreaName,
			Integer selfType) {
		super(context, datas);
		this.iconUrl = iconUrl;
		this.bondedAreaName = bondedAreaName;
		this.selfType = selfType;
	}

	/**
	 * Views are cached in a ViewHolder in the tag; the texts and the nested list are rebound on
	 * every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final LogisticInfo.Data.ExpressInfo data = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.logistic_list_item, null);
			holder.logistics_country_icon = (ImageView) convertView
					.findViewById(R.id.logistics_country_icon);
			holder.logistics_country_name = (TextView) convertView
					.findViewById(R.id.logistics_country_name);
			holder.courier_number = (TextView) convertView
					.findViewById(R.id.courier_number);
			holder.courier_node_list = (SquareListView) convertView
					.findViewById(R.id.courier_node_list);
			holder.courier_company = (TextView) convertView
					.findViewById(R.id.courier_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(iconUrl, holder.logistics_country_icon);
        // With bondedAreaName X, selfType 1 gives "【X】 发货", and any other value prefixes "由 ".
        if(1 == selfType){
            holder.logistics_country_name.setText("【"+bondedAreaName+"】" + " 发货");
        }else {
            holder.logistics_country_name.setText("由 "+"【"+bondedAreaName+"】" + " 发货");
        }

		holder.courier_number.setText(data.logisticNumber);
		holder.courier_company.setText(data.logisticCompanyName);
		// A new CourierNodeAdapter is built on every bind so a recycled card shows this record's
		// events; the field only keeps the latest one.
		adapter = new CourierNodeAdapter(context, data.logisticList);//物流详细
		holder.courier_node_list.setAdapter(adapter);
		return convertView;
	}

	class ViewHolder {
		ImageView logistics_country_icon;
		TextView logistics_country_name;
		TextView courier_number;
		SquareListView courier_node_list;
		TextView courier_company;
	}
}
