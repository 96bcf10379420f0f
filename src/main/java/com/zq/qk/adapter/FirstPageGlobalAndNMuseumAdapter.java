/*
 * Turns home-page banner rows into views. Each row holds either one full-width banner or two
 * half-width banners side by side. adapterNotifyDataSetChanged fills a given ViewGroup directly
 * with one freshly inflated row per item. It sets a top margin and a 1:2 image ratio and wires
 * clicks that send the tapped Banner to OnItemClickListener. getView serves an AdapterView
 * instead: it reuses a convertView whose holder type matches, uses a 0.6 ratio and adds no click
 * handling. The inherited imgBuilder loads full-width banners and imgBuilder2 loads half-width
 * ones, and each has a preprocessor sized to its own width.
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
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 首页单排/双排banner适配器
 */
public class FirstPageGlobalAndNMuseumAdapter
		extends MyBaseAdapter<FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem, View> {
	/**
	 * May be null. Clicks are then ignored, since every handler checks for it first.
	 */
	private OnItemClickListener onItemClickListener;
	private int width2;
	private int width;
	private int topMargin;
	/**
	 * Used only for the half-width images. Full-width images go through the inherited imgBuilder.
	 */
	private DisplayImageOptions.Builder imgBuilder2;

	public FirstPageGlobalAndNMuseumAdapter(Context context, ArrayList<GlobalBoutiqueOrNationalMuseumItem> nationMuseumList) {
		super(context, nationMuseumList);
		// For a 1080 px screen where dip2px gives 27 and 42: width2 = 540 - 27 = 513, and width =
		// 1080 - 42 = 1038.
		width2 = ImageSize.getWidthByPercent(context, 1f) / 2 - CommonUtil.dip2px(context, 9);
		width = ImageSize.getWidthByPercent(context, 1f) - CommonUtil.dip2px(context, 14);
		imgBuilder2 = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		imgBuilder2.showImageOnLoading(getDefaultDrawableId());
		imgBuilder2.showImageForEmptyUri(getDefaultDrawableId());
		imgBuilder2.showImageOnFail(getDefaultDrawableId());
		imgBuilder2.preProcessor(new DefaultBitmapProcessor(width2));
		// Both builders get a preprocessor, each sized to the width of the image slot it serves.
		imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
		// Applied only in adapterNotifyDataSetChanged. getView sets no top margin.
		topMargin = (int) (context.getResources().getDimension(R.dimen.default_margin));
	}

	@Override
	protected boolean isNeedInitDefaultImg() {
		return true;
	}

	@Override
	public int getDefaultDrawableId() {
		return R.drawable.base_img_default_logo_middle;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 更新adapter
	 * 
	 * @param groupView
	 */
	public void adapterNotifyDataSetChanged(ViewGroup groupView) {
		// Every call clears the container and inflates a new view for each item, with no reuse.
		// All rows are rebuilt and all images requested again.
		groupView.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final GlobalBoutiqueOrNationalMuseumItem item = getItem(i);
			View view;
			// Any distinct value other than SINGLE_TYPE, not only TWO_TYPE, takes the two-banner
			// branch.
			if (item.getDistinct() == GlobalBoutiqueOrNationalMuseumItem.SINGLE_TYPE) {
				ViewHolder1 viewHolder1 = new ViewHolder1();
				view = LayoutInflater.from(context).inflate(R.layout.list_banner_single, null);
				viewHolder1.iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) viewHolder1.iv_banner.getLayoutParams();
				layoutParam.width = width;
				// Height is half the width: 1038 gives 519, and for the half slots 513 gives 256,
				// the fraction dropped by the int cast.
				layoutParam.height = (int) (width * 0.5);
				layoutParam.topMargin = topMargin;
				viewHolder1.iv_banner.setLayoutParams(layoutParam);
				view.setTag(viewHolder1);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							// Sends the row's big Banner, which is null if it was never set.
							onItemClickListener.onItemClick(item.globalBoutiqueOrNationalMuseumBigItem);
						}
					}
				});
				if (item.globalBoutiqueOrNationalMuseumBigItem != null) {
					ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumBigItem.elemnt_img, viewHolder1.iv_banner,
							imgBuilder.build());
				} else {
					// A null URI makes the loader show the builder's empty-URI image, so the slot
					// still gets the default picture.
					ImageLoader.getInstance().displayImage(null, viewHolder1.iv_banner, imgBuilder.build());
				}
			} else {
				ViewHolder2 viewHolder2 = new ViewHolder2();
				view = LayoutInflater.from(context).inflate(R.layout.base_list_item__two_row, null);
				viewHolder2.iv_banner_left = (ImageView) view.findViewById(R.id.iv_banner_left);
				viewHolder2.iv_banner_right = (ImageView) view.findViewById(R.id.iv_banner_right);
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) viewHolder2.iv_banner_left.getLayoutParams();
				layoutParam.width = width2;
				layoutParam.height = (int) (width2 * 0.5);
				layoutParam.topMargin = topMargin;
				viewHolder2.iv_banner_left.setLayoutParams(layoutParam);

				LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) viewHolder2.iv_banner_right.getLayoutParams();
				layoutParam2.width = width2;
				layoutParam2.height = (int) (width2 * 0.5);
				layoutParam2.topMargin = topMargin;
				viewHolder2.iv_banner_right.setLayoutParams(layoutParam2);

				// Each half gets its own listener: the left sends SmallItem1 and the right sends
				// SmallItem2.
				viewHolder2.iv_banner_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(item.globalBoutiqueOrNationalMuseumSmallItem1);
						}
					}
				});
				viewHolder2.iv_banner_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(item.globalBoutiqueOrNationalMuseumSmallItem2);
						}
					}
				});
				view.setTag(viewHolder2);
				if (item.globalBoutiqueOrNationalMuseumSmallItem1 != null) {
					ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumSmallItem1.elemnt_img,
							viewHolder2.iv_banner_left, imgBuilder2.build());
				} else {
					ImageLoader.getInstance().displayImage(null, viewHolder2.iv_banner_left, imgBuilder2.build());
				}

				if (item.globalBoutiqueOrNationalMuseumSmallItem2 != null) {
					ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumSmallItem2.elemnt_img,
							viewHolder2.iv_banner_right, imgBuilder2.build());
				} else {
					ImageLoader.getInstance().displayImage(null, viewHolder2.iv_banner_right, imgBuilder2.build());
				}

			}
			groupView.addView(view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GlobalBoutiqueOrNationalMuseumItem item = getItem(position);
		// Layout sizes are set only when the view is first inflated. A reused view keeps the sizes
		// from its earlier binding.
		boolean single = item.getDistinct() == GlobalBoutiqueOrNationalMuseumItem.SINGLE_TYPE;
		// A convertView is reused only when its tag matches the holder type the item needs. A
		// single item handed a view from a two-banner row, or the reverse, gets a freshly inflated
		// view.
		if (convertView == null || (single ? !(convertView.getTag() instanceof ViewHolder1) : !(convertView.getTag() instanceof ViewHolder2))) {
			if (item.getDistinct() == GlobalBoutiqueOrNationalMuseumItem.SINGLE_TYPE) {
				ViewHolder1 viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_banner_single, null);
				viewHolder1.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) viewHolder1.iv_banner.getLayoutParams();
				layoutParam.width = width;
				// The ratio here is 0.6, so 1038 gives 622 and 513 gives 307. This is taller than
				// the 0.5 used by adapterNotifyDataSetChanged, and no margin is set.
				layoutParam.height = (int) (width * 0.6);
				viewHolder1.iv_banner.setLayoutParams(layoutParam);
				convertView.setTag(viewHolder1);
			} else {
				ViewHolder2 viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.base_list_item__two_row, null);
				viewHolder2.iv_banner_left = (ImageView) convertView.findViewById(R.id.iv_banner_left);
				viewHolder2.iv_banner_right = (ImageView) convertView.findViewById(R.id.iv_banner_right);
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) viewHolder2.iv_banner_left.getLayoutParams();
				layoutParam.width = width2;
				layoutParam.height = (int) (width2 * 0.6);
				viewHolder2.iv_banner_left.setLayoutParams(layoutParam);

				LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) viewHolder2.iv_banner_right.getLayoutParams();
				layoutParam2.width = width2;
				layoutParam2.height = (int) (width2 * 0.6);
				viewHolder2.iv_banner_right.setLayoutParams(layoutParam2);
				convertView.setTag(viewHolder2);
			}
		}
		// After the block above, the tag always matches the item type. This part only binds images
		// and attaches no click listeners.
		if (item.getDistinct() == GlobalBoutiqueOrNationalMuseumItem.SINGLE_TYPE) {
			if (convertView.getTag() instanceof ViewHolder1) {
				ViewHolder1 viewHolder1 = (ViewHolder1) convertView.getTag();
				// A missing banner passes a null URI, which replaces a stale image in a reused
				// view with the empty-URI image.
				ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumBigItem != null
						? item.globalBoutiqueOrNationalMuseumBigItem.elemnt_img : null, viewHolder1.iv_banner, imgBuilder.build());
			}
		} else if (convertView.getTag() instanceof ViewHolder2) {
			ViewHolder2 viewHolder2 = (ViewHolder2) convertView.getTag();
			ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumSmallItem1 != null
					? item.globalBoutiqueOrNationalMuseumSmallItem1.elemnt_img : null, viewHolder2.iv_banner_left, imgBuilder2.build());
			ImageLoader.getInstance().displayImage(item.globalBoutiqueOrNationalMuseumSmallItem2 != null
					? item.globalBoutiqueOrNationalMuseumSmallItem2.elemnt_img : null, viewHolder2.iv_banner_right, imgBuilder2.build());
		}
		return convertView;
	}

	public interface OnItemClickListener {
		/**
		 * T is inferred at each call. Every call in this adapter passes a Banner or null.
		 */
		public <T> void onItemClick(T object);
	}

	/**
	 * One home-page row. distinct chooses the fields that are read: BigItem for SINGLE_TYPE, and
	 * SmallItem1 (left) with SmallItem2 (right) otherwise. The outer adapter reads these private
	 * fields directly.
	 */
	public static class GlobalBoutiqueOrNationalMuseumItem {
		public static final int SINGLE_TYPE = 1;
		public static final int TWO_TYPE = 2;
		private Banner globalBoutiqueOrNationalMuseumSmallItem1;
		private Banner globalBoutiqueOrNationalMuseumBigItem;
		private Banner globalBoutiqueOrNationalMuseumSmallItem2;
		/**
		 * New items default to a single full-width row until setDistinct changes them.
		 */
		int distinct = SINGLE_TYPE;

		public int getDistinct() {
			return distinct;
		}

		public void setDistinct(int distinct) {
			this.distinct = distinct;
		}

		public Banner getGlobalBoutiqueOrNationalMuseumSmallItem1() {
			return globalBoutiqueOrNationalMuseumSmallItem1;
		}

		public void setGlobalBoutiqueOrNationalMuseumSmallItem1(Banner globalBoutiqueOrNationalMuseumSmallItem1) {
			this.globalBoutiqueOrNationalMuseumSmallItem1 = globalBoutiqueOrNationalMuseumSmallItem1;
		}

		public Banner getGlobalBoutiqueOrNationalMuseumBigItem() {
			return globalBoutiqueOrNationalMuseumBigItem;
		}

		public void setGlobalBoutiqueOrNationalMuseumBigItem(Banner globalBoutiqueOrNationalMuseumBigItem) {
			this.globalBoutiqueOrNationalMuseumBigItem = globalBoutiqueOrNationalMuseumBigItem;
		}

		public Banner getGlobalBoutiqueOrNationalMuseumSmallItem2() {
			return globalBoutiqueOrNationalMuseumSmallItem2;
		}

		public void setGlobalBoutiqueOrNationalMuseumSmallItem2(Banner globalBoutiqueOrNationalMuseumSmallItem2) {
			this.globalBoutiqueOrNationalMuseumSmallItem2 = globalBoutiqueOrNationalMuseumSmallItem2;
		}

	}

	/**
	 * 单排的
	 */
	class ViewHolder1 {
		ImageView iv_banner;
	}

	/**
	 * 双排的
	 */
	class ViewHolder2 {
		ImageView iv_banner_left;
		ImageView iv_banner_right;
	}

}
