/*
 * Lays out the images of a post in a grid. The cell size depends on how many images there are, and
 * the first cell can show a comment tag and an identify tag. setImgWidth works out width, height
 * and the matching DisplayImageOptions once in the constructor and again before each
 * notifyDataSetChanged. getView copies that size onto every inflated or recycled row. Changing the
 * list or the isEssence/isIdentify setters shows up only on the next getView pass, for example
 * after notifyDataSetChanged.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表主题
 */
public class PostPhotoAdapter extends MyBaseAdapter<FindBean.ImgItem, SquareGridView>{

	
	private int[] imgIds = { R.drawable.find_video_icon, R.drawable.find_voice_broadcast_icon, R.drawable.find_voice_icon };
	private boolean isApproved = false;//是否点赞过
    /**
     * isEssence controls the comment tag and isIdentify controls the identify tag, both on the
     * first cell only.
     */
    private boolean isEssence = false;//是否加精华 
    private boolean isFriend = false;//是否加好友
    private boolean isIdentify = false;//是否加鉴定
	/**
	 * These are the cell size in pixels, set by setImgWidth. They are used both for each row's
	 * layout params and as the decode size in options.
	 */
	private int width = 0;
	private int height = 0;
	private DisplayImageOptions options;//默认图片options

	public PostPhotoAdapter(Context context, List<FindBean.ImgItem> list,boolean isApproved,boolean isEssence,boolean isFriend,boolean isIdentify) {
		super(context, list);
		this.isApproved=isApproved;
		this.isEssence=isEssence;
		this.isFriend=isFriend;
		this.isIdentify=isIdentify;
		// This is a three-column starting value, which setImgWidth then replaces. For example, on
		// a 1080-pixel screen (1080 - 10) / 3.0 = 356.67, which truncates to 356.
		width = (int) (((ScreenUtil.getScreenWidth(context)) - 5*2) / 3.0);
		setImgWidth(list.size());
	}
	
	public PostPhotoAdapter(Context context, ArrayList<FindBean.ImgItem> list) {
		this(context, list, false, false, false, false);		
	}

	// 根据图片数量来决定宽高
	private void setImgWidth(int size) {
		//大于9 ,按默认九宫图处理 
		switch (list.size()) {
		// A single image spans the full screen width at 68% height. For example, 1080 wide gives a
		// height of 1080 * 0.68 = 734.4, which truncates to 734.
		case 1:
			width = ScreenUtil.getScreenWidth(context);
			height = (int)(width*0.68);
			break;

		// Two or four images use two square columns. For example, (1080 - 10) / 2.0 = 535.
		case 4:	
		case 2:
			width = (int) (((ScreenUtil.getScreenWidth(context)) - 5*2) / 2.0);
			height = width ;
			break;

		// Any other count, including 0, 3 and more than 4, uses three square columns.
		default:
			width = (int) (((ScreenUtil.getScreenWidth(context)) - 5*2) / 3.0);
			height = width;
			break;
		}
		
		// Options are rebuilt after the switch so that bitmaps are decoded at the cell size just
		// chosen.
		options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1), width, height);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindBean.ImgItem ip = getItem(position);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder() ;			
			convertView = LayoutInflater.from(context).inflate(R.layout.post_photo_item_view, null);
			holder.iv_post_photo = (ImageView) convertView.findViewById(R.id.iv_post_photo);
			holder.iv_tag_action = (ImageView) convertView.findViewById(R.id.iv_tag_action);
			holder.iv_tag_comment = (ImageView) convertView.findViewById(R.id.iv_tag_comment);
			holder.iv_tag_identify = (ImageView) convertView.findViewById(R.id.iv_tag_identify);
			holder.iv_default_bg = (ImageView) convertView.findViewById(R.id.iv_default_bg);
			convertView.setTag(holder);
			
			//重置view宽高
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.iv_post_photo.getLayoutParams();
			// Size is applied when the row view is first inflated and again when it is recycled,
			// so views follow the width and height set by notifyDataSetChanged.
			rlp.width = width;
			rlp.height = height;
			holder.iv_post_photo.setLayoutParams(rlp);
			
			holder.iv_default_bg.setLayoutParams(rlp);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.iv_post_photo.getLayoutParams();
			rlp.width = width;
			rlp.height = height;
			holder.iv_post_photo.setLayoutParams(rlp);
			holder.iv_default_bg.setLayoutParams(rlp);
		}
				
		// 如果是首张图片就显示评论和鉴定图标(右边那个)
		if (position == 0) {
			if(isEssence){
				holder.iv_tag_comment.setVisibility(View.VISIBLE);
			}else{
				holder.iv_tag_comment.setVisibility(View.GONE);
			}
			if(isIdentify){
				holder.iv_tag_identify.setVisibility(View.VISIBLE);
			}else{
				holder.iv_tag_identify.setVisibility(View.GONE);
			}
		}else{
			// Rows other than the first must reset both tags to GONE. Otherwise a recycled view
			// that was once position 0 would keep showing them.
			holder.iv_tag_comment.setVisibility(View.GONE);
			holder.iv_tag_identify.setVisibility(View.GONE);
		}
				
		//隐藏默认背景图
		holder.iv_default_bg.setVisibility(View.INVISIBLE);
		
		String imgUrl = ip.smallImg;
		
		// With exactly one item the cell is screen-wide, so the large image is loaded instead of
		// the thumbnail.
		if(getCount() == 1){			
			imgUrl = ip.bigImg;
		}
		ImageLoader.getInstance().displayImage(imgUrl,
				holder.iv_post_photo, options);

		return convertView;
	}
	class ViewHolder {
		ImageView iv_post_photo,iv_tag_action,iv_tag_comment,iv_tag_identify,iv_default_bg;		
	}

	@Override
	public void notifyDataSetChanged() {
		// This must run before super.notifyDataSetChanged, so that the getView calls it triggers
		// see the new size and options.
		setImgWidth(getCount());
		super.notifyDataSetChanged();
	}

	public boolean isEssence() {
		return isEssence;
	}


	/**
	 * Setting this does not redraw the grid; call notifyDataSetChanged so getView applies it.
	 */
	public void setEssence(boolean isEssence) {
		this.isEssence = isEssence;
	}
	public boolean isIdentify() {
		return isIdentify;
	}

	public void setIdentify(boolean isIdentify) {
		this.isIdentify = isIdentify;
	}


}
