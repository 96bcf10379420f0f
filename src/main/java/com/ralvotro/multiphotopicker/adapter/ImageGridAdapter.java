/*
 * Backs a three-column photo grid: each cell is a square ImageView sized once per adapter from the
 * screen width, and views are recycled through a ViewHolder kept in the view's tag. Cell 0 always
 * shows a camera icon, while every other cell loads its ImageItem thumbnail through ImageDisplayer
 * and shows a selected or unselected tag from the item's isSelected flag.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.pklib.R;
import com.zq.qk.pklib.utils.ScreenUtil;

import java.util.List;

/**
 * 系统相册列表
 */
public class ImageGridAdapter extends BaseAdapter{
	private Context mContext;
	private List<ImageItem> mDataList;
	
	public ImageGridAdapter(Context mContext, List<ImageItem> mDataList){
		this.mContext = mContext;
		this.mDataList = mDataList;
		// Cell side in pixels: screen width minus 16dp, split into three. At density 3 on a 1080px
		// screen, dip2px gives 48, so (1080 - 48) / 3 = 344.
		width = (int)((ScreenUtil.getScreenWidth(mContext) - dip2px(mContext,16)) / 3d);
		transparentDrawable = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
	}
	private int width;
	private Drawable transparentDrawable;
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no views.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_list, null);
			mHolder = new ViewHolder();
			mHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			mHolder.iv_selected_tag = (ImageView) convertView.findViewById(R.id.iv_selected_tag);
			mHolder.iv_selectbg = (TextView) convertView.findViewById(R.id.iv_selectbg);
			mHolder.contentFrame = (RelativeLayout) convertView.findViewById(R.id.contentFrame);			
			convertView.setTag(mHolder);
			
			// Sizing happens only when a view is first inflated; recycled views keep the square
			// size set here.
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mHolder.iv_photo.getLayoutParams();
			rlp.width = width;
			rlp.height = width;
			mHolder.iv_photo.setLayoutParams(rlp);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final ImageItem item = mDataList.get(position);
		// Both branches reset scale type, background and tag visibility, because a recycled view
		// may come from the other kind of cell. The list's element at index 0 is fetched but never
		// drawn as a photo.
		if(position == 0){
			// 第一格为拍照入口
			mHolder.iv_selected_tag.setVisibility(View.GONE);
			mHolder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mHolder.iv_photo.setImageResource(R.drawable.take_photo_icon);
			mHolder.iv_photo.setBackgroundResource(R.drawable.bg_img);
		}else{
			mHolder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageDisplayer.getInstance(mContext).displayBmp(mHolder.iv_photo, item.thumbnailPath, item.sourcePath);
			mHolder.iv_selected_tag.setVisibility(View.VISIBLE);
			// Clears the camera-cell background a recycled view may still carry.
			mHolder.iv_photo.setBackgroundDrawable(transparentDrawable);
			if(item.isSelected){
				mHolder.iv_selected_tag.setImageResource(R.drawable.tag_selected);
			}else{
				mHolder.iv_selected_tag.setImageResource(R.drawable.tag_unselected);
			}
		}
		return convertView;
	}
	
	static class ViewHolder{
		private ImageView iv_photo;
		private ImageView iv_selected_tag;
		private TextView  iv_selectbg;
		private RelativeLayout contentFrame;
	}
	/**
	 * Scales dp by display density and adds 0.5 so positive values round to nearest, e.g. 16dp at
	 * density 2.0 gives 32px.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	public interface ImageClickListener{
		/**
		 * 预览图片的事件
		 * @param item
		 * @param pos
		 */
		void itemClick(ImageItem item, int pos);

		/**
		 * 选择图片的事件
		 * @param item
		 */
		void itemSelectClick(ImageItem item);
	}

	private ImageClickListener imageClickListener;
	public void setOnImageClickListener(ImageClickListener listener) {
		this.imageClickListener = listener;
	}
}
