/*
 * Shows the avatars of users who liked a post as a grid of square icons. Each cell is sized from a
 * seventh of the screen width. Avatars load from each item's avatarImg using options built once in
 * the constructor, with a default drawable from DefaultImg. The remove icon in the item layout
 * stays hidden on every bind.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.List;

/**
 * 展示点赞成员
 */
public class PostPraiseAdapter extends MyBaseAdapter<FindBean.ApprovalItem, GridView>{
	
	/**
	 * This is one seventh of the screen width from ImageSize. The icon itself is this minus 20
	 * pixels on each side of the square.
	 */
	private int width;
	private DisplayImageOptions options;//默认图片options
	private Drawable transparent;

	public PostPraiseAdapter(Context context, List<FindBean.ApprovalItem> list) {
		super(context, list);
		width = ImageSize.getWidthByPercent(context, 1f / 7f);
		imgBuilder.preProcessor(new DefaultBitmapProcessor());
		options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
		transparent = new ColorDrawable(android.R.color.transparent);
	}
	
	@Override
	protected boolean isNeedInitDefaultImg() {		
		return true;
	}
	
	@Override
	public int getDefaultDrawableId() {
		return R.drawable.base_img_default_logo_middle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindBean.ApprovalItem item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
			
			holder.iv_goods_icon =  (ImageView) convertView.findViewById(R.id.iv_goods_icon);
			holder.iv_remove =  (ImageView) convertView.findViewById(R.id.iv_remove);
			
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.iv_goods_icon.getLayoutParams();
			// This gives a square icon. For example, a width of 154 gives 134 x 134, because
			// multiplying by 1.0 leaves the height equal to the width.
			lp.width = width - 20;
			lp.height = (int)((width - 20) * 1.0);
			holder.iv_goods_icon.setLayoutParams(lp);
			
			// The background is set only at inflation; recycled views keep it.
			convertView.setBackgroundDrawable(transparent);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The icon is hidden on each bind, whether the view was just inflated or recycled, because
		// this grid offers no removal.
		holder.iv_remove.setVisibility(View.GONE);
		
		ImageLoader.getInstance().displayImage(item.avatarImg, holder.iv_goods_icon, options);
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_goods_icon,iv_remove;
	}

}
