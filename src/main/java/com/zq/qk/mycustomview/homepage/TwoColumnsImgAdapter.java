/*
 * Adapter that gives each BannerNew its own ImageView in a two-column grid, each column half the
 * screen width less the gap and half as tall as it is wide, and loads elemntImg through Universal
 * Image Loader. The base class's options builder gets a DefaultBitmapProcessor once in the
 * constructor and is built fresh for each getView.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

/**
 * Desc : 两列约定比例的图片adapter
 */
public class TwoColumnsImgAdapter extends MyBaseAdapter<BannerNew, View> {

	/**
	 * Column width in pixels, fixed at construction from the screen width.
	 */
	private int width;
	/**
	 * Height as a fraction of width: a 538 px wide cell is 269 px tall.
	 */
	private float hpercent = 0.5f;

	/**
	 * Gap in dp, converted to pixels before it is taken from the screen width.
	 */
	private int spacing = 1;// 左右两图间距

	/**
	 * With a 1080 px screen and 3x density, the 1 dp gap is 3 px and (1080 - 3) / 2 gives 538 by
	 * integer division.
	 */
	public TwoColumnsImgAdapter(Context context, List<BannerNew> list) {
		super(context, list);
		// 每列宽度为屏幕宽度减去间距后的一半
		width = (ScreenUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, spacing)) / 2;
		imgBuilder.preProcessor(new DefaultBitmapProcessor());
	}

	/**
	 * spacing is stored before width is worked out, so the width below uses the caller's gap
	 * rather than the default 1 dp.
	 */
	public TwoColumnsImgAdapter(Context context, List<BannerNew> list, int spacing) {
		super(context, list);
		this.spacing = spacing;
		// 每列宽度为屏幕宽度减去间距后的一半
		width = (int) ((ScreenUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, this.spacing)) / 2f);

		imgBuilder.preProcessor(new DefaultBitmapProcessor());
	}

	@Override protected boolean isNeedInitDefaultImg() {
		return true;
	}

	@Override public int getDefaultDrawableId() {
		return defaultDrawableId;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		BannerNew item = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = new ImageView(context);
			convertView.setTag(viewHolder);
			viewHolder.iv_banner = (ImageView) convertView;
			viewHolder.iv_banner.setScaleType(ImageView.ScaleType.FIT_XY);
			// A new ImageView not yet in a parent has null layout params, so the first branch
			// normally builds them.
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) viewHolder.iv_banner.getLayoutParams();
			if (lp == null) {
				lp = new AbsListView.LayoutParams(width, (int) (width * hpercent));
			} else {
				lp.width = width;
				lp.height = (int) (width * hpercent);
			}
			viewHolder.iv_banner.setLayoutParams(lp);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for recycled views too, so each reused ImageView is given the image of its new
		// position.
		ImageLoader.getInstance().displayImage(item.elemntImg, viewHolder.iv_banner, imgBuilder.build());
		return convertView;
	}

	final class ViewHolder {
		ImageView iv_banner;
	}
}
