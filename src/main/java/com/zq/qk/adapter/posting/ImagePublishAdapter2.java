/*
 * Shows the images picked for a post in a grid whose last list entry is a placeholder drawn as the
 * add tile, not an image. Views are recycled through ViewHolder, so each bind resets the icon,
 * background, click handler and remove button for either kind of tile. Tapping the add tile opens
 * ImageChooseActivity with the real images, meaning the list without the placeholder. The remove
 * button deletes its entry and redraws the grid.
 */
package com.zq.qk.adapter.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.component.activity.posting.ImageChooseActivity;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter2 extends MyBaseAdapter<ImageItem,SquareGridView> {

	private DisplayImageOptions options;
	private int width;
	private OnRemoveRelativeGoodsItemListener listener;
	private final int MAX_LIMIT=9;
	private int addDrawableId=R.drawable.release_add_picture_icon;
	private  int transparent;

	public ImagePublishAdapter2(Context context, List<ImageItem> list) {
		super(context, list);
		width=ImageSize.getWidthByPercent(context,2f/9);
		options=ImageLoaderInitConfig.createOptions(defaultDrawableId);

		if(context instanceof OnRemoveRelativeGoodsItemListener)
			listener=(OnRemoveRelativeGoodsItemListener)context;
		this.transparent=context.getResources().getColor(android.R.color.transparent);
	}

	@Override
	protected boolean isNeedInitDefaultImg() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Read before the branch, so list must not be empty; the placeholder guarantees that.
		final ImageItem item=list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.relevance_goods_grid_view,null);
			holder.iv_goods_icon=(ImageView)convertView.findViewById(R.id.iv_goods_icon);
			holder.iv_remove=(ImageView)convertView.findViewById(R.id.iv_remove);


			// Icons are 0.9 times the ImageSize width for 2/9 on both sides, set only at inflation
			// because recycled views keep their layout params.
			FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)holder.iv_goods_icon.getLayoutParams();
			lp.width=(int)(width*0.9);
			lp.height=(int)(width*0.9);
			holder.iv_goods_icon.setLayoutParams(lp);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The final entry is the add placeholder and is never drawn as an image.
		if(position==(list.size()-1)){
			holder.iv_goods_icon.setImageResource(addDrawableId);
			holder.iv_goods_icon.setBackgroundColor(transparent);
			holder.iv_remove.setVisibility(View.INVISIBLE);
			holder.iv_goods_icon.setOnClickListener(new View.OnClickListener() {
 				@Override
				public void onClick(View v) {
					// The add tile's position equals the number of real images, so at 9 the picker
					// is refused with a toast.
					if(position==MAX_LIMIT){
						CommonUtil.showToast(context,"最多添加9张！",false);
					}else{
						Intent intent=new Intent(context, ImageChooseActivity.class);
						// If only the placeholder is present the chooser gets an empty list.
						// Otherwise, with three images plus the placeholder for example,
						// subList(0,3) is copied into a new ArrayList, so the extra leaves out the
						// placeholder and is a standalone ArrayList rather than a view of list.
						if(list.size()==1){
							intent.putExtra("image_list", new ArrayList<ImageItem>());
						}else{
							ArrayList<ImageItem> imgList = new ArrayList<>();
							imgList.addAll(list.subList(0,list.size()-1));
							intent.putExtra("image_list", imgList);
						}
						context.startActivity(intent);
					}

				}
			});
		} else {
			ImageDisplayer.getInstance(context).displayBmp(holder.iv_goods_icon, item.thumbnailPath, item.sourcePath);

			holder.iv_goods_icon.setBackgroundColor(transparent);
			// Clears a chooser handler that a recycled add-tile view may still carry.
			holder.iv_goods_icon.setOnClickListener(null);
			holder.iv_remove.setVisibility(View.VISIBLE);
		}

		// Set on every bind because a recycled view would otherwise keep an old position; on the
		// add tile the button is invisible.
		holder.iv_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public interface OnRemoveRelativeGoodsItemListener {
		void removeItem(GoodsNew item);
	}

	class ViewHolder {
		ImageView iv_goods_icon;
		ImageView iv_remove;
	}
}
