/*
 * Shows the images chosen for a post as square tiles in two ways. getView feeds an adapter view
 * with one tile per image plus a trailing add tile. addToContainer fills a LinearLayout with one
 * tile per image, and the selection there is tracked through ImageItem.isChecked. In both modes
 * list is the shared state and the delete handlers change it directly; in container mode each
 * tile's child index must equal its list index, because the selection handlers find tiles with
 * parent.getChildAt. Clicks either open ImageChooseActivity or ImageEditActivity with the list as
 * the image_list extra, or are reported to the context when it implements OnItemImgClickListener.
 */
package com.zq.qk.adapter.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.component.activity.posting.ImageChooseActivity;
import com.zq.qk.component.activity.posting.ImageEditActivity;
import com.zq.qk.config.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片列表适配器
 */
public class ImagePublishAdapter extends MyBaseAdapter<ImageItem, View> {

	/**
	 * Set only when the constructing context implements the interface, so tiles built by
	 * addToContainer need such a context to report clicks and removals.
	 */
	private OnItemImgClickListener listener;
	private int width, height;
	private Context mContext;
	private Drawable transparentDrawable;

	private int curIndex=0;

	public ImagePublishAdapter(Context context, List<ImageItem> list) {
		super(context, list);
		this.mContext = context;
		this.list = list;
		// Tiles are square: the width comes from ImageSize for the fraction 2/9 and the height
		// copies it; the four-argument constructor then overrides both.
		width = ImageSize.getWidthByPercent(context, 2f / 9);
		height = width;
		transparentDrawable=new ColorDrawable(android.R.color.transparent);

		if (context instanceof OnItemImgClickListener) {
			listener = (OnItemImgClickListener) context;
		}
	}

	public ImagePublishAdapter(Context context, List<ImageItem> list, int width, int height) {
		this(context, list);
		this.width = width;
		this.height = height;
	}

	/**
	 * Keeps one extra slot for the add tile unless nine images are already held: 3 images give 4
	 * (positions 0 to 2 are images, 3 is the add tile), 9 give 9 so no add tile appears, and a
	 * null list gives only the add tile.
	 */
	public int getCount() {
		if (list == null) {
			return 1;
		}
		return list.size() == 9 ? 9 : list.size() + 1;
	}

	public long getItemId(int position) {
		return position;
	}


	public void addToContainer(LinearLayout container) {
		// Clearing first keeps each child index equal to its list index, which the selection and
		// delete handlers rely on.
		container.removeAllViews();
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			container.addView(getViewByAuto(i, container));
		}
	}

	@SuppressLint("ViewHolder")
	public View getViewByAuto(int position, LinearLayout parent) {
		// A new view is inflated on each call, because each tile is added to the container once
		// and not recycled.
		final View convertView = View.inflate(mContext, R.layout.list_item_publish, null);
		final ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
		ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
		iv_delete.setImageResource(R.drawable.release_close_white_icon);
		if (width != 0 && height != 0) {
			FrameLayout.LayoutParams iv_lp = (FrameLayout.LayoutParams) iv_show.getLayoutParams();
			iv_lp.width = width;
			iv_lp.height = height;
			iv_show.setLayoutParams(iv_lp);
		}
			iv_show.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final ImageItem item = list.get(position);
			// A red border marks the selected image; the click handlers below keep at most one
			// item checked.
			if(item.isChecked){
				iv_show.setBackgroundResource(R.drawable.red_border);
			}else{
				iv_show.setBackgroundDrawable(transparentDrawable);
			}
			iv_delete.setVisibility(View.VISIBLE);
			ImageDisplayer.getInstance(mContext).displayBmp(iv_show, item.thumbnailPath, item.sourcePath);

			iv_delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Before removal the selection moves to a neighbour: deleting index 2 of three
					// selects index 1, deleting index 0 selects index 1, which becomes index 0
					// afterwards, and deleting the only item selects nothing.
					if(position>=1){
						updateStatus(parent, iv_show, position - 1);
					}else{
						if(list.size()!=1){
							updateStatus(parent, iv_show, position + 1);
						}

					}
					// The child view goes first and then the list entry, so both stay aligned
					// before the listener learns the removed index.
					parent.removeViewAt(position);
					list.remove(position);
					listener.onRemove(position);
				}
			});
			iv_show.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Unchecks only the first checked item, relying on at most one being checked.
					for(int i=0;i<list.size();i++){
						if(list.get(i).isChecked){
							list.get(i).isChecked=false;
							parent.getChildAt(i).findViewById(R.id.iv_show).setBackgroundDrawable(transparentDrawable);
							break;
						}
					}
					item.isChecked=true;
					iv_show.setBackgroundResource(R.drawable.red_border);
					listener.onItemClick(item);
				}
			});

		return convertView;
	}

	/**
	 * Moves the selection to position by unchecking and unbordering the first checked item and
	 * then checking and bordering the given one; position must be a valid index in both list and
	 * parent.
	 */
	private void updateStatus(LinearLayout parent, ImageView iv_show, int position) {
		for(int i=0;i<list.size();i++){
			if(list.get(i).isChecked){
				list.get(i).isChecked=false;
				parent.getChildAt(i).findViewById(R.id.iv_show).setBackgroundDrawable(transparentDrawable);
				break;
			}
		}
		list.get(position).isChecked=true;
		parent.getChildAt(position).findViewById(R.id.iv_show).setBackgroundResource(R.drawable.red_border);
	}

	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh view each time instead of reusing convertView, so no state from another
		// row carries over.
		convertView = View.inflate(mContext, R.layout.list_item_publish, null);
		ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
		ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

		iv_delete.setImageResource(R.drawable.release_close_white_icon);
		if (width != 0 && height != 0) {
			FrameLayout.LayoutParams iv_lp = (FrameLayout.LayoutParams) iv_show.getLayoutParams();
			iv_lp.width = width;
			iv_lp.height = height;
			iv_show.setLayoutParams(iv_lp);
		}
		// The position equal to the list size is the add tile, which getCount only exposes while
		// fewer than nine images are held.
		if (isShowAddItem(position)) {
			iv_delete.setVisibility(View.INVISIBLE);
			iv_show.setScaleType(ImageView.ScaleType.FIT_XY);
			iv_show.setImageResource(R.drawable.release_add_picture_gray_icon);
			iv_show.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(mContext, ImageChooseActivity.class);
					// The cast requires list to be an ArrayList; the chooser receives the whole
					// list.
					intent.putExtra("image_list", (ArrayList<ImageItem>) list);
					mContext.startActivity(intent);
				}
			});
		} else {
			iv_show.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final ImageItem item = list.get(position);
			iv_delete.setVisibility(View.VISIBLE);
			ImageDisplayer.getInstance(mContext).displayBmp(iv_show, item.thumbnailPath, item.sourcePath);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// notifyDataSetChanged rebuilds every tile, so the positions captured by the
					// other tiles' listeners are bound again.
					list.remove(position);
					notifyDataSetChanged();

				}
			});
			iv_show.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ImageEditActivity.class);
					intent.putExtra("image_list", (ArrayList<ImageItem>) list);
					mContext.startActivity(intent);
				}
			});

		}
		return convertView;
	}

	private boolean isShowAddItem(int position) {
		int size = list == null ? 0 : list.size();
		return position == size;
	}

	public interface OnItemImgClickListener {
		void onItemClick(ImageItem item);

		void onRemove(int position);
	}

}
