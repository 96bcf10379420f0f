/*
 * Renders the selectable images for a goods-detail SKU attribute as a grid, one image per
 * GoodsAttrItem. The constructor computes a shared cell height and image options once. getView
 * recycles views through a holder, marks the checked item with a selected background and loads
 * attrValImg.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

public class GoodsDetailSkuMainAttrGridAdapter extends
		MyBaseAdapter<GoodsDetailBean.GoodsAttrItem, SquareGridView> {
	private int width;
	private DisplayImageOptions options;

	public GoodsDetailSkuMainAttrGridAdapter(Context context,
			List<GoodsDetailBean.GoodsAttrItem> list) {
		super(context, list);
		// Cell height is (screen width − dip2px(context, 56)) / 6.0, truncated to int. For
		// example, 1080 px with 168 px taken off gives 152.
		width = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(
				context, 56.0f)) / 6.0);
		options = ImageLoaderInitConfig.createOptions(super
				.getDefaultDrawableId());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsDetailBean.GoodsAttrItem item = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_goodsdetail_colors_gridview_item, null);
			viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.iv_logo.getLayoutParams();
			// Only the height is forced; the layout decides the width.
			lp.height = this.width;
			viewHolder.iv_logo.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a background, so a recycled cell shows the current item's isChecked
		// state rather than the previous item's.
		if (item.isChecked) {
			viewHolder.iv_logo.setBackgroundResource(R.drawable.base_text_selected_bg);
		} else {
			viewHolder.iv_logo.setBackgroundResource(R.drawable.goodsdetail_attr_normal_bg);
		}

		ImageLoader.getInstance().displayImage(item.attrValImg, viewHolder.iv_logo,
				options);
		return convertView;
	}

	static final class ViewHolder {
		ImageView iv_logo;
	}
}
