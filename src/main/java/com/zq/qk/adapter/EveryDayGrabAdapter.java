/*
 * Shows a Gallery of Banner cards. Positions wrap around the list, so the gallery can ask for
 * indexes past its size. Each card's background is loaded by Universal Image Loader through a
 * preprocessor. The preprocessor runs ImageUtils.dealBitmap at the card width, lays the shared
 * layerBitmap over the result and rounds the corners. A default bitmap built through the same
 * steps is used while loading, for an empty URI and on failure. The constructor has to set width
 * and roundPx and build the layer before the default bitmap, because each later step reads the
 * earlier values.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.StringUtils;

import java.util.List;

public class EveryDayGrabAdapter extends MyBaseAdapter<Banner, Gallery> {
	/**
	 * The 20 is replaced in the constructor by a dimension resource. The processed images and the
	 * default image both use that value.
	 */
	private int roundPx = 20;//图片圆角
	private Bitmap defaultBmp;//默认背图
	private Bitmap tempHeader;//临时头像Bmp
	/**
	 * Shared by the default bitmap and every preprocessed image. createLayerBmp rebuilds it when
	 * it is null or recycled.
	 */
	private Bitmap layerBitmap;//蒙层
	private Bitmap tempBitmap;
	private static final String TAG = EveryDayGrabAdapter.class.getSimpleName();
	private DisplayImageOptions.Builder imgBuilder;//图片加载配置(蒙层+圆角)
	private int width;//背景推荐图宽

	public EveryDayGrabAdapter(Context context, List<Banner> list) {
		super(context, list);
		//宽度为5:7
		width = ImageSize.getWidthByPercent(context, 5f / 7f);
		roundPx = context.getResources().getDimensionPixelSize(R.dimen.firstpage_everyday_grab_gallery_imgarc);
		// Order matters here: width is already set because createLayerBmp sizes the layer from it,
		// and the layer must exist before createEveryGrapDefaultBmp composes it onto the default
		// image.
		imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		//蒙层
		createLayerBmp();
		//默认背图
		createEveryGrapDefaultBmp();
		//进行预处理
		imgBuilder.preProcessor(new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap srcBitmap) {
				// Called on every image so that a layer which has been recycled is rebuilt before
				// it is composed.
				createLayerBmp();
				Bitmap bitmap = ImageUtils.dealBitmap(srcBitmap, width, 0);
				// The source and each intermediate bitmap are recycled once the next step has used
				// them. Only roundedImg goes back to the loader. The isRecycled checks stop a
				// bitmap from being recycled twice.
				if (srcBitmap != null && !srcBitmap.isRecycled()) {
					srcBitmap.recycle();
				}
				Bitmap cover = ImageUtils.createCoverBitmap(bitmap, layerBitmap);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Bitmap roundedImg = ImageUtils.getRoundedCornerBitmap(cover, roundPx);
				if (cover != null && !cover.isRecycled()) {
					cover.recycle();
				}
				return roundedImg;
			}
		});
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Wraps the index, so with 3 banners index 7 shows position 1. An empty list throws
		// ArithmeticException here.
		final int position = index % list.size();
		final Banner banner = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.every_day_grab_gallery_item, null);
			holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.tv_grab_price = (TextView) convertView.findViewById(R.id.tv_grab_price);
			holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.tv_grab_msg = (TextView) convertView.findViewById(R.id.tv_grab_msg);
			holder.fl_grab_msg = (FrameLayout) convertView.findViewById(R.id.fl_grab_msg);
			FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) holder.iv_bg.getLayoutParams();
			fl.width = width;
			// The card height is 58% of its width: a width of 700 gives a height of 406.
			fl.height = (int) (width * 0.58);
			holder.iv_bg.setLayoutParams(fl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fl_grab_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Reset on every bind, so a reused view never shows the frame.
		holder.fl_grab_msg.setVisibility(View.INVISIBLE);
		// No load starts for a null banner, so a reused view keeps the image from its earlier
		// binding.
		if (banner != null) {
			// elemnt_img是banner图片
			ImageLoader.getInstance().displayImage(banner.elemnt_img, holder.iv_bg, imgBuilder.build());
		}

		if (banner != null && banner.goods != null) {
			// Both prices are formatted by calculatePrice and prefixed with price_ut_flag. Only
			// the market price line has a label.
			String price_purchase = StringUtils.calculatePrice(banner.goods.price_purchase);
			holder.tv_market_price.setText("市场价  " + banner.goods.price_ut_flag + price_purchase);
			String price_cn = StringUtils.calculatePrice(banner.goods.price_cn);
			holder.tv_grab_price.setText(banner.goods.price_ut_flag + price_cn);
		}
		return convertView;
	}

	private void createEveryGrapDefaultBmp() {
		// Built once and reused until it is recycled. The steps match the preprocessor:
		// dealBitmap, then the layer overlay, then rounded corners.
		if (defaultBmp == null || defaultBmp.isRecycled()) {
			Bitmap bitmap = ImageUtils.getBitmapByResource(context, R.drawable.base_img_default_logo_middle);
			Bitmap bitmap2 = ImageUtils.dealBitmap(bitmap, width, 0);
			Bitmap cover = ImageUtils.createCoverBitmap(bitmap2, layerBitmap);
			if (bitmap2 != null && !bitmap2.isRecycled()) {
				bitmap2.recycle();
			}
			defaultBmp = ImageUtils.getRoundedCornerBitmap(cover, roundPx);
			if (cover != null && !cover.isRecycled()) {
				cover.recycle();
			}
		}
		// One drawable is shared by the loading, empty-URI and failure states. Builds made after
		// this call carry it.
		Drawable drawable = new BitmapDrawable(defaultBmp);
		imgBuilder.showImageOnLoading(drawable);
		imgBuilder.showImageForEmptyUri(drawable);
		imgBuilder.showImageOnFail(drawable);
	}

	private void createLayerBmp() {
		if (layerBitmap == null || layerBitmap.isRecycled()) {
			Bitmap bitmap = ImageUtils.getBitmapByResource(context, R.drawable.firstpage_everyday_grab_shader_layer_bg);
			// The layer is 60% of the card width: a width of 700 gives 420.
			layerBitmap = ImageUtils.dealBitmap(bitmap, (int) (width * 0.6), 0);
			MLog.i(TAG, "width = " + layerBitmap.getWidth() + ",height = " + layerBitmap.getHeight());
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	class ViewHolder {
		ImageView iv_bg;
		ImageView iv_header;
		TextView tv_grab_price;
		TextView tv_market_price;
		TextView tv_grab_msg;
		//抽奖框
		FrameLayout fl_grab_msg;
	}
}
