/*
 * Shows SKU attribute names as text cells in a grid, drawing checked items in a selected color and
 * background. The constructor resolves the colors once, and getView applies them while reusing
 * views through a holder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

public class GoodsDetailSkuSubAttrGridAdapter extends
		MyBaseAdapter<GoodsDetailBean.GoodsAttrItem, SquareGridView> {
	private int selectedColorId;
	private int unselectedColorId;
	private int unenableColorId;

	public GoodsDetailSkuSubAttrGridAdapter(Context context,
			List<GoodsDetailBean.GoodsAttrItem> list) {
		super(context, list);
		// Resolving the colors to int values here avoids a resource lookup on every bind.
		unselectedColorId = context.getResources().getColor(R.color.black_3B3B3B);
		selectedColorId = context.getResources().getColor(R.color.c1);
		unenableColorId = context.getResources().getColor(R.color.light_gray_DFDFDF);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsDetailBean.GoodsAttrItem item = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_goodsdetail_size_gridview_item, null);
			viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Color and background are set in both branches, so a recycled cell always takes on the
		// current item's isChecked state.
		if (item.isChecked) {
			viewHolder.tv_size.setTextColor(selectedColorId);
			viewHolder.tv_size.setBackgroundResource(R.drawable.base_text_selected_bg);
		} else {
			viewHolder.tv_size.setTextColor(unselectedColorId);
			viewHolder.tv_size.setBackgroundResource(R.drawable.goodsdetail_attr_normal_bg);
		}
		viewHolder.tv_size.setText(item.attrValName);
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_size;
	}
}
