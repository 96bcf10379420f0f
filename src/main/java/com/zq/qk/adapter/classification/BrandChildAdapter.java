/*
 * Shows brand logos and names for the list nested inside one child row of an expandable list. The
 * adapter keeps its own builder, childImgBuilder, with placeholder resources and a pre-processor
 * sized to a fixed fraction of the screen width. getView loads a logo through the shared
 * ImageLoader only when its address differs from the one last tagged onto that image view.
 */
package com.zq.qk.adapter.classification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.ClassifyBrandInfoNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * ListView嵌套在ExpandableList中的适配器
 */
public class BrandChildAdapter extends MyBaseAdapter<ClassifyBrandInfoNew.BrandItemInfo, SquareListView> {
	/**
	 * Builder used for every logo in getView, kept apart from the inherited imgBuilder.
	 */
	private DisplayImageOptions.Builder childImgBuilder;
	/**
	 * A fixed fraction of the screen width, passed to the pre-processor so logos are scaled before
	 * display.
	 */
	private int childWidth;//Listview子项的图片宽度
	
	public BrandChildAdapter(Context context, List<ClassifyBrandInfoNew.BrandItemInfo> list) {
		super(context, list);
		childWidth = ImageSize.getWidthByPercent(context,0.42857143f);
		childImgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
		childImgBuilder.showImageOnLoading(defaultDrawableId);
		childImgBuilder.showImageForEmptyUri(defaultDrawableId);
		childImgBuilder.showImageOnFail(defaultDrawableId);

		imgBuilder.displayer(new SimpleBitmapDisplayer());
		// Decoded logos are scaled to childWidth by DefaultBitmapProcessor before being shown.
		childImgBuilder.preProcessor(new DefaultBitmapProcessor(childWidth));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ClassifyBrandInfoNew.BrandItemInfo itemInfo = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.classify_brand_iten, null);
			holder.iv_brand_logo = (ImageView) convertView
					.findViewById(R.id.iv_brand_logo);
			holder.tv_brand_name = (TextView) convertView
					.findViewById(R.id.tv_brand_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image view's tag stores the address last requested, so a recycled view that already
		// holds this logo is not reloaded; brandLogo must be non-null because equals is called on
		// it.
		if(!itemInfo.brandLogo.equals(holder.iv_brand_logo.getTag())){
			ImageLoader.getInstance().displayImage(itemInfo.brandLogo, holder.iv_brand_logo, childImgBuilder.build());
			holder.iv_brand_logo.setTag(itemInfo.brandLogo);
		}
		String name = itemInfo.brandName;
		// A null or empty name leaves the text view unchanged, so it keeps whatever it last
		// showed.
		if (name != null && !"".equals(name)) {
			// Slashes become spaces, so "A/B" is shown as "A B".
			String brandName = name.replace("/", " ");
			holder.tv_brand_name.setText(brandName);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_brand_logo;
		TextView tv_brand_name;
	}
}
