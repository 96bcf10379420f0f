/*
 * Fills a grid with image thumbnails by passing each list string to ImageLoader. Display options
 * come from the inherited imgBuilder.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;

import java.util.List;

/**
 * 图片浏览下方的缩略图列表, 条目为图片地址
 */
public class ImageViewAdapter extends MyBaseAdapter<String, GridView> {

	public ImageViewAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected boolean isNeedInitDefaultImg() {
		// Answers true to the base class's default-image hook, which getView depends on through
		// imgBuilder.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv_image_item;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.image_view_item, null);
			iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
			// The ImageView itself is stored as the tag, since the row has only one view to keep.
			convertView.setTag(iv_image_item);
		} else {
			iv_image_item = (ImageView) convertView.getTag();
		}
		// Each entry is passed to ImageLoader as an image URI, and imgBuilder.build() makes the
		// options fresh on every bind.
		ImageLoader.getInstance().displayImage(list.get(position), iv_image_item, imgBuilder.build());
		return convertView;
	}
}
