/*
 * Fills a grid of rounded brand images whose tiles are sized from a fraction of the screen width.
 * The constructor computes that width, creates one options builder, and fills it with a rounded
 * default bitmap for the loading, empty-address and failure states. It then sets a rounded
 * displayer on the same builder. getView sizes each newly inflated image and asks the shared
 * ImageLoader to draw the banner's image with options built from that builder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

/**
 * 品牌页 分类adapter
 */
public class SortBrandGridAdapter extends MyBaseAdapter<Banner, SquareGridView> {
	private final String TAG = SortBrandGridAdapter.class.getSimpleName();
	private Bitmap defaultBmp;
	private int width;
	private DisplayImageOptions.Builder imgBuilder;
	private int defaultDrawableId = R.drawable.base_img_default_logo_middle;
	
	public SortBrandGridAdapter(Context context, List<Banner> list){
		super(context, list);
		// Tile width as a fixed fraction of the screen width; it scales the default bitmap and
		// sets the image height in getView.
		width = ImageSize.getWidthByPercent(context,0.22222222f);
		imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		// Must follow builder creation, since it writes the placeholder drawable into imgBuilder.
		createDefaultDrawable();
		imgBuilder.displayer(new RoundedBitmapDisplayer(18));
	}
	
	private void createDefaultDrawable(){
		// The default bitmap is built only when it is absent or recycled, so later calls reuse the
		// existing one.
		if(defaultBmp == null || defaultBmp.isRecycled()){
			Bitmap srcBmp = ImageUtils.getBitmapByResource(context, defaultDrawableId);
			Bitmap dealBitmap = ImageUtils.dealBitmap(srcBmp, width, 0);
			defaultBmp = ImageUtils.getRoundedCornerBitmap(dealBitmap, 18);
			// The scaled intermediate is released once the rounded default has been produced from
			// it.
			if(dealBitmap != null && !dealBitmap.isRecycled()){
				dealBitmap.recycle();
			}
		}
		// One drawable serves the loading, empty-address and failure states alike.
		Drawable drawable = new BitmapDrawable(defaultBmp);
		imgBuilder.showImageOnLoading(drawable);
		imgBuilder.showImageForEmptyUri(drawable);
		imgBuilder.showImageOnFail(drawable);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Banner banner = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_brand, null);
			holder.brand_grid_image = (ImageView) convertView.findViewById(R.id.iv_brand);
			convertView.setTag(holder);
			ViewGroup.LayoutParams lp = holder.brand_grid_image
					.getLayoutParams();
			// Height is 95% of the tile width, for example 240 px gives 228 px; it is set only on
			// first inflation and recycled views keep it.
			lp.height = (int) (width * 0.95);
			holder.brand_grid_image.setLayoutParams(lp);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Options are rebuilt from the shared builder on every bind.
		ImageLoader.getInstance().displayImage(banner.elemnt_img, holder.brand_grid_image,imgBuilder.build());
		return convertView;
	}

	final static class ViewHolder {
		ImageView brand_grid_image;
	}
}
