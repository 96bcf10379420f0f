/*
 * Builds one row per top-level category with an image, a name and a flow of tappable sub-category
 * labels. The labels are rebuilt from scratch on every bind, styled in code, and each one opens
 * GoodsList for its sub-category id. Image options come from the inherited imgBuilder.
 */
package com.zq.qk.adapter.classification;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.CategoryNew;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.mycustomview.FlowLayout;
import com.zq.qk.utils.CommonUtil;

import java.util.List;

/**
 * 分类页的列表 (与 ClassificationListAdapter 同一角色, 条目为 CategoryNew 的一级分类)
 * 每项显示一级分类的图片、名称和其下的二级分类, 点击二级分类进入该分类的商品列表。
 */
public class ClassificationList extends MyBaseAdapter<CategoryNew.Cat1Info, ListView> {

	public ClassificationList(Context context, List<CategoryNew.Cat1Info> list) {
		super(context, list);
	}

	@Override
	protected boolean isNeedInitDefaultImg() {
		// Answers true to the base class's default-image hook; getView uses imgBuilder for the
		// category image.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder keeps the image, the name and the FlowLayout container, so a recycled row
			// only needs new data.
			convertView = View.inflate(context, R.layout.classification_list_item, null);
			holder.iv_cat1_img = (ImageView) convertView.findViewById(R.id.iv_cat1_img);
			holder.tv_cat1_name = (TextView) convertView.findViewById(R.id.tv_cat1_name);
			holder.fl_cat2 = (FlowLayout) convertView.findViewById(R.id.fl_cat2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryNew.Cat1Info cat1Info = list.get(position);
		ImageLoader.getInstance().displayImage(cat1Info.cat1Img, holder.iv_cat1_img, imgBuilder.build());
		holder.tv_cat1_name.setText(cat1Info.cat1Name);

		// 复用的条目先清掉上一个分类的二级分类
		holder.fl_cat2.removeAllViews();
		// With a null sub-category list the flow stays empty after the clear above.
		if (cat1Info.cat2InfoList != null) {
			// Converted from dp once per bind and shared by every label in this row.
			int padding = CommonUtil.dip2px(context, 6);
			int margin = CommonUtil.dip2px(context, 5);
			// final so the click listener can capture each label's own sub-category.
			for (final CategoryNew.Cat2Info cat2Info : cat1Info.cat2InfoList) {
				TextView tv_cat2 = new TextView(context);
				tv_cat2.setText(cat2Info.cat2Name);
				tv_cat2.setTextSize(13);
				tv_cat2.setTextColor(context.getResources().getColor(R.color.c3));
				tv_cat2.setGravity(Gravity.CENTER);
				// Horizontal padding is twice the vertical, for example 12dp by 6dp.
				tv_cat2.setPadding(padding * 2, padding, padding * 2, padding);
				tv_cat2.setBackgroundResource(R.drawable.hot_search_text_bg);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Equal margins on all sides space the labels out inside the FlowLayout.
				lp.setMargins(margin, margin, margin, margin);
				tv_cat2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 按二级分类查商品列表 (GoodsList 的 "cat2")
						Intent intent = new Intent(context, GoodsList.class);
						// The id is passed as a String through concatenation, and an empty
						// TARGET_ID_KEY goes with it.
						intent.putExtra("cat2", "" + cat2Info.cat2Id);
						intent.putExtra("TARGET_ID_KEY", "");
						context.startActivity(intent);
					}
				});
				// Each label gets its own MarginLayoutParams, so the margins apply in the flow.
				holder.fl_cat2.addView(tv_cat2, lp);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_cat1_img;
		TextView tv_cat1_name;
		FlowLayout fl_cat2;
	}
}
