/*
 * Left-hand category list that highlights one row. setSelectItem records the highlighted position,
 * and getView paints that row with color bg2 and every other row with bg1. Recording the position
 * does not redraw anything, so a redraw such as notifyDataSetChanged is needed before the change
 * appears.
 */
package com.zq.qk.adapter.classification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.ClassifyBrandInfoNew;

import java.util.List;

/**
 * 分类的另一种形式的ListView
 */
public class ClassificationListAdapter extends MyBaseAdapter<ClassifyBrandInfoNew.BrandCat1Info,ListView> {

	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	private int currentItem = 0;
	public ClassificationListAdapter(Context context,List<ClassifyBrandInfoNew.BrandCat1Info> list) {
		super(context, list);
	}
	public void setSelectItem(int currentPosition) {
		currentItem = currentPosition;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.class_left_listitem, null);
			holder.name = (TextView) convertView.findViewById(R.id.class_leftname);
			holder.leftll = (LinearLayout) convertView.findViewById(R.id.class_leftll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassifyBrandInfoNew.BrandCat1Info cat1Info = list.get(position);
		holder.name.setText(cat1Info.catName);
		// Both colors are set explicitly so a recycled row does not keep the highlight of the row
		// it showed before.
		if (position == currentItem) {
			holder.leftll.setBackgroundColor(context.getResources().getColor(R.color.bg2));
		} else {
			holder.leftll.setBackgroundColor(context.getResources().getColor(R.color.bg1));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		LinearLayout leftll;
	}
}
