/*
 * Binds MallTitleBean entries to grid cells that show an icon from a drawable resource id and a
 * text label, reusing cells through a tagged holder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.MallTitleBean;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

public class MallTitleAdapter extends MyBaseAdapter<MallTitleBean,SquareGridView>{

	public MallTitleAdapter(Context context, List<MallTitleBean> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MallTitleBean mallTitleBean = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Child views are looked up only when a cell is inflated; recycled cells get them back
			// from the tag.
			convertView = View.inflate(context, R.layout.mall_title_item, null);
			viewHolder.iv_mall_title_icon = (ImageView) convertView.findViewById(R.id.iv_mall_title_icon);
			viewHolder.tv_mall_title = (TextView) convertView.findViewById(R.id.tv_mall_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getImageId is passed straight to setImageResource, so it must name an existing drawable.
		viewHolder.iv_mall_title_icon.setImageResource(mallTitleBean.getImageId());
		viewHolder.tv_mall_title.setText(mallTitleBean.getContent());
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_mall_title_icon;
		TextView tv_mall_title;
	}

}
