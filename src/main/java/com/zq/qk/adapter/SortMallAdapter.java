/*
 * Lists the banner images of a mall section, each scaled to a fixed fraction of the screen width
 * before it is shown. The constructor configures imgBuilder, inherited from MyBaseAdapter along
 * with defaultDrawableId, with placeholder resources and a pre-processor. getView passes each
 * banner's image address to the shared ImageLoader with options built from that builder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.mycustomview.SquareListView;

import java.util.List;

/**
 * 商城页 中的女神馆
 */
public class SortMallAdapter extends MyBaseAdapter<Banner, SquareListView> {
	private int width;
	
	public SortMallAdapter(Context context, List<Banner> list) {
		super(context, list);
		// Target width for the pre-processor, a fixed fraction of the screen width.
		width = ImageSize.getWidthByPercent(context,0.42857143f);
		imgBuilder.showImageOnLoading(defaultDrawableId);
		imgBuilder.showImageForEmptyUri(defaultDrawableId);
		imgBuilder.showImageOnFail(defaultDrawableId);
		// Each decoded bitmap is passed through ImageUtils.dealBitmap to scale it to width before
		// display; the field is read when the processor runs.
		imgBuilder.preProcessor(new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap srcBitmap) {
				return ImageUtils.dealBitmap(srcBitmap, width, 0);
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Banner mallData = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mall_list_item, null);
			viewHolder.mallImage = (ImageView) convertView
					.findViewById(R.id.mall_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// If the banner's address is empty, the empty-address placeholder set in the constructor
		// is shown instead.
		ImageLoader.getInstance().displayImage(mallData.elemnt_img, viewHolder.mallImage,imgBuilder.build());
		return convertView;
	}

	class ViewHolder {
		ImageView mallImage;
	}
}
