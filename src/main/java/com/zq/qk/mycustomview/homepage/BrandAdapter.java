/*
 * Gallery adapter that shows each BannerNew in an inflated grid_item_brand cell and sets the image
 * height to width times hpercent. The first constructor takes its width from ImageSize and keeps a
 * square ratio. The second takes both the width and the ratio from the caller. Both configure
 * imgBuilder with a preprocessor for that width.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;

import java.util.List;

public class BrandAdapter extends MyBaseAdapter<BannerNew, Gallery> {

	private int width;

	private float hpercent = 1.0f;

	public BrandAdapter(Context context, List<BannerNew> list) {
		super(context, list);
		width = ImageSize.getWidthByPercent(context, 0.18181819f);

		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
	}

	public BrandAdapter(Context context, List<BannerNew> list, int width, float hpercent) {
		super(context, list);
		this.width = width;
		// The preprocessor only receives width, so assigning hpercent afterwards does not affect
		// it.
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
		this.hpercent = hpercent;
	}


	@Override
	protected boolean isNeedInitDefaultImg() {
		return true;
	}

	@Override
	public int getDefaultDrawableId() {
		return super.getDefaultDrawableId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerNew item = getItem(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent drops the root's XML layout params, but iv_brand keeps
			// its own.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_brand, null);
			viewHolder.iv_brand = (ImageView) convertView.findViewById(R.id.iv_brand);

			convertView.setTag(viewHolder);

			// The cast requires iv_brand to sit inside a LinearLayout. Only the height is changed:
			// for example, width 200 and hpercent 0.5 give 100px.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.iv_brand.getLayoutParams();

			lp.height = (int) (width * hpercent);

			viewHolder.iv_brand.setLayoutParams(lp);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image is reloaded on every bind, so a recycled cell shows the current item.
		ImageLoader.getInstance().displayImage(item.elemntImg, viewHolder.iv_brand, imgBuilder.build());

		return convertView;
	}

	final class ViewHolder {
		ImageView iv_brand;
	}
}
