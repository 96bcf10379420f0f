/*
 * Builds banner rows in which each item shows either one full-width image or two narrower images
 * side by side, chosen by the item's distinct value. Rows reach the screen by two routes.
 * adapterNotifyDataSetChanged clears a given ViewGroup and inflates every row into it afresh.
 * getView serves an AdapterView and reuses a recycled row only when its holder type matches. Both
 * routes share the widths and image option builders set up in the constructor, but they size rows
 * differently: the direct route uses height = width × 0.5 with a 10 px top margin, and getView
 * uses × 0.6 with the default_margin dimension.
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
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.ArrayList;

public class FirstPageNationalMuseumAdapter extends MyBaseAdapter<FirstPageNationalMuseumAdapter.NationMuseumItem,View> {
	private int width2;
	private int width;
	private DisplayImageOptions.Builder imgBuilder2;
	private int topMargin;

	public FirstPageNationalMuseumAdapter(Context context, ArrayList<NationMuseumItem> nationMuseumList) {
		super(context, nationMuseumList);
		// width2 comes from ImageSize with fraction 0.42857143 and width with fraction 1. width
		// sizes single images and width2 sizes each paired image, both in layout params and in the
		// bitmap preprocessors below.
		width2 = ImageSize.getWidthByPercent(context, 0.42857143f);
		width = ImageSize.getWidthByPercent(context, 1f);
		imgBuilder2 = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		imgBuilder2.showImageOnLoading(defaultDrawableId);
		imgBuilder2.showImageForEmptyUri(defaultDrawableId);
		imgBuilder2.showImageOnFail(defaultDrawableId);
		// Each builder gets a preprocessor matched to the width it is drawn at: imgBuilder2
		// (paired images) uses width2, and the inherited imgBuilder (single images) is changed in
		// place to use width.
		imgBuilder2.preProcessor(new DefaultBitmapProcessor(width2));
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
		// Resolved to pixels once and used only by getView; the direct route keeps its literal 10.
		topMargin = (int) context.getResources().getDimension(R.dimen.default_margin);
	}

	public static class NationMuseumItem{
		public static final int SINGLE_TYPE = 1;  //单图
		public static final int TWO_TYPE = 2;		//双图
		/**
		 * Defaults to SINGLE_TYPE. Both render paths test only for SINGLE_TYPE, so any other
		 * value, not just TWO_TYPE, takes the two-image layout.
		 */
		int distinct = SINGLE_TYPE;
		public int getDistinct() {
			return distinct;
		}
		public void setDistinct(int distinct) {
			this.distinct = distinct;
		}
		/**
		 * The big item feeds the single layout, and the two small items feed the left and right
		 * images of the paired layout.
		 */
		private Banner nationMuseumBigItem;
		private Banner nationMuseumSmallItem1;
		private Banner nationMuseumSmallItem2;		
		public Banner getNationMuseumSmallItem() {
			return nationMuseumSmallItem1;
		}
		public void setNationMuseumSmallItem(Banner nationMuseumSmallItem) {
			this.nationMuseumSmallItem1 = nationMuseumSmallItem;
		}
		public Banner getNationMuseumSmallItem2() {
			return nationMuseumSmallItem2;
		}
		public void setNationMuseumSmallItem2(Banner nationMuseumSmallItem2) {
			this.nationMuseumSmallItem2 = nationMuseumSmallItem2;
		}
		public Banner getNationMuseumBigItem() {
			return nationMuseumBigItem;
		}
		public void setNationMuseumBigItem(Banner nationMuseumBigItem) {
			this.nationMuseumBigItem = nationMuseumBigItem;
		}
				
	}
	/**
	 * 每当list数据改变时都需要调用此方法填充数据
	 * @param viewGroup
	 */
	public void adapterNotifyDataSetChanged(ViewGroup viewGroup) {
		// Clearing first lets the method run again after the list changes without stacking
		// duplicate rows. Nothing is recycled, so each call inflates list.size() new rows.
		viewGroup.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ViewHolder1 viewHolder1;
			ViewHolder2 viewHolder2;
			NationMuseumItem item = getItem(i);
			View convertView;
			LinearLayout.LayoutParams lp = null;
			if(item.getDistinct()==NationMuseumItem.SINGLE_TYPE){
				viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_banner_single, null);
				viewHolder1.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder1.iv_banner.getLayoutParams();
				lp.width = width;
				// Height is half the width, e.g. a width of 1080 gives a banner 540 px tall.
				lp.height = (int) (width*0.5);
				lp.topMargin = 10;
				viewHolder1.iv_banner.setLayoutParams(lp);
				convertView.setTag(viewHolder1);
				if(item.getNationMuseumBigItem()!=null){
					ImageLoader.getInstance().displayImage(item.getNationMuseumBigItem().elemnt_img, viewHolder1.iv_banner, imgBuilder.build());
				}else{
					ImageLoader.getInstance().displayImage(null, viewHolder1.iv_banner, imgBuilder.build());
				}
			}else{
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.base_list_item__two_row, null);
				viewHolder2.iv_banner_left = (ImageView) convertView.findViewById(R.id.iv_banner_left);
				viewHolder2.iv_banner_right = (ImageView) convertView.findViewById(R.id.iv_banner_right);
				
				// lp is reused, but each cast fetches the params of the view being configured, so
				// both halves get width2 and height width2 × 0.5.
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder2.iv_banner_left.getLayoutParams();
				lp.width = width2;
				lp.height = (int) (width2*0.5);
				lp.topMargin = 10;
				viewHolder2.iv_banner_left.setLayoutParams(lp);
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder2.iv_banner_right.getLayoutParams();
				lp.width = width2;
				lp.height = (int) (width2*0.5);
				lp.topMargin =10;
				viewHolder2.iv_banner_right.setLayoutParams(lp);
				convertView.setTag(viewHolder2);
				if(item.getNationMuseumSmallItem()!=null){
					ImageLoader.getInstance().displayImage(item.getNationMuseumSmallItem().elemnt_img, viewHolder2.iv_banner_left, imgBuilder2.build());
				}else{
					// A missing banner loads a null URI, which imgBuilder2 maps to
					// defaultDrawableId through showImageForEmptyUri, so the slot shows the
					// default image.
					ImageLoader.getInstance().displayImage(null, viewHolder2.iv_banner_left, imgBuilder2.build());
				}
				if(item.getNationMuseumSmallItem2()!=null){
					ImageLoader.getInstance().displayImage(item.getNationMuseumSmallItem2().elemnt_img, viewHolder2.iv_banner_right, imgBuilder2.build());
				}else{
					ImageLoader.getInstance().displayImage(null, viewHolder2.iv_banner_right, imgBuilder2.build());
				}
			}
			viewGroup.addView(convertView);
		}
	}
	
	/**
	 * 是否需要在getView中调用父类的 initDefaultImg方法填充默认图片
	 * @return 需要
	 */
	@Override
	protected boolean isNeedInitDefaultImg() {
		return true;
	}
	
	/**
	 * Besides caching views, the holder class records which layout a view came from; getView
	 * checks the tag's class to decide whether a recycled view fits.
	 */
	class ViewHolder1{
		ImageView iv_banner;
	}
	class ViewHolder2{	
		ImageView iv_banner_left;
		ImageView iv_banner_right;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only one holder is set on each call, the one matching the item's distinct value; the
		// other stays null and is never read.
		ViewHolder1 viewHolder1=null;
		ViewHolder2 viewHolder2=null;
		NationMuseumItem item = getItem(position);
		LinearLayout.LayoutParams lp = null;
		// A recycled view is reused only when its holder type matches the current item's distinct
		// value; otherwise a new view of the right type is inflated.
		if(convertView==null || (item.getDistinct()==NationMuseumItem.SINGLE_TYPE) != (convertView.getTag() instanceof ViewHolder1)){
			if(item.getDistinct()==NationMuseumItem.SINGLE_TYPE){
				viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_banner_single, null);
				viewHolder1.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder1.iv_banner.getLayoutParams();
				lp.width = width;
				lp.topMargin = topMargin;
				// Height is 0.6 of width here, e.g. 1080 gives 648, which is taller than the 0.5
				// used by adapterNotifyDataSetChanged.
				lp.height = (int) (width * 0.6);
				viewHolder1.iv_banner.setLayoutParams(lp);
				convertView.setTag(viewHolder1);
				
			}else{
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.base_list_item__two_row, null);
				viewHolder2.iv_banner_left = (ImageView) convertView.findViewById(R.id.iv_banner_left);
				viewHolder2.iv_banner_right = (ImageView) convertView.findViewById(R.id.iv_banner_right);
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder2.iv_banner_left.getLayoutParams();
				lp.width = width2;
				lp.topMargin = topMargin;
				lp.height = (int) (width2 * 0.6);
				viewHolder2.iv_banner_left.setLayoutParams(lp);
				lp = (android.widget.LinearLayout.LayoutParams) viewHolder2.iv_banner_right.getLayoutParams();
				lp.width = width2;
				lp.topMargin = topMargin;
				lp.height = (int) (width2 * 0.6);
				viewHolder2.iv_banner_right.setLayoutParams(lp);
				convertView.setTag(viewHolder2);
			}
		}
		else{
			if(item.getDistinct()==NationMuseumItem.SINGLE_TYPE){
				viewHolder1 = (ViewHolder1)convertView.getTag();
			}else{
				viewHolder2 = (ViewHolder2)convertView.getTag();
			}
		}
		// Unlike the direct route, a null banner skips the load call instead of loading a null
		// URI.
		if(item.getDistinct()==NationMuseumItem.SINGLE_TYPE){
			if(item.getNationMuseumBigItem()!=null)
				ImageLoader.getInstance().displayImage(item.getNationMuseumBigItem().elemnt_img, viewHolder1.iv_banner, imgBuilder.build());
		}else{
			if(item.getNationMuseumSmallItem()!=null)
				ImageLoader.getInstance().displayImage(item.getNationMuseumSmallItem().elemnt_img, viewHolder2.iv_banner_left, imgBuilder2.build());
			if(item.getNationMuseumSmallItem2()!=null)
				ImageLoader.getInstance().displayImage(item.getNationMuseumSmallItem2().elemnt_img, viewHolder2.iv_banner_right, imgBuilder2.build());
		}
		return convertView;
	}

}
