/*
 * Builds a five-image category block for the home page. It holds a title bar inflated from a
 * layout, a top row with one wide and one square image, a bottom row with three square images, and
 * a thin spacer strip. The constructor sets up the empty rows and works out the tile sizes. The
 * first refreshView call with enough data creates the five ImageViews; later calls only rebind
 * their images and click targets. Tapping a tile passes its BannerNew to
 * NaVigationFirstPage.gotoOtherPage, and the title bar's tv_more runs getMore.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class FirstPageCategoryView extends LinearLayout{
	private FirstPageCommonTitleBar view_title_bar;
	private LinearLayout ll_top ,ll_bottom;
	/**
	 * Side of each square tile in pixels; it is also the height of the wide tile, so both rows are
	 * the same height.
	 */
	private int smallBannerWidth;
	/**
	 * Width of the top-left tile: two small tiles plus the gap between them, so the top row spans
	 * the same width as the three-tile bottom row.
	 */
	private int bigBannerWidth;
	private DisplayImageOptions bigImgOption,smallImgOption;
	private int defaultDrawableId = R.drawable.base_img_default_logo_middle;
	private Context context;

	public FirstPageCategoryView(Context context) {
		this(context, null);
	}

	public FirstPageCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public FirstPageCategoryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		// Inflating with this as the parent attaches the layout's views before the two rows are
		// added, so the title bar sits above them.
		View view = LayoutInflater.from(context).inflate(R.layout.view_firstpage_hot_category, this);
		view_title_bar = (FirstPageCommonTitleBar) view.findViewById(R.id.view_title_bar);
		view.findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getMore();
			}
		});
		ll_top = new LinearLayout(this.context);
		ll_bottom = new LinearLayout(this.context);
		ll_top.setOrientation(HORIZONTAL);
		ll_bottom.setOrientation(HORIZONTAL);
		addView(ll_top);
		addView(ll_bottom);
		
		View spaceView = new View(this.context);
		addView(spaceView);
		// The spacer is added after both rows, so it always ends the block; its height comes from
		// dip2px(10) and its color from the bg2 resource.
		spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtil.dip2px(this.context, 10)));
		spaceView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
		
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_top.setLayoutParams(lp1);
		ll_top.setPadding(CommonUtil.dip2px(this.context, 8), 0, CommonUtil.dip2px(this.context, 10), 0);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_bottom.setLayoutParams(lp2);
		ll_bottom.setPadding(CommonUtil.dip2px(this.context, 8), CommonUtil.dip2px(this.context, 4), CommonUtil.dip2px(this.context, 10), 0);
		
		// The 26 passed to dip2px matches the horizontal space each row loses: paddings of 8 and
		// 10 plus two gaps of 4. Example: on a 1080 px screen where dip2px(26) is 78, (1080 - 78)
		// * 0.333 = 333.666, which is cast to 333; the wide tile is then 333 * 2 + dip2px(4) = 678
		// when dip2px(4) is 12.
		smallBannerWidth = (int) ((ScreenUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, 26))*0.333);
		bigBannerWidth = smallBannerWidth*2 + CommonUtil.dip2px(this.context, 4);
		bigImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		smallImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		
		// One holder serves the whole view; its five slots stay null until the first refreshView
		// call that has data.
		holder = new ViewHolder();
	}
	
	private ViewHolder holder;
	public class ViewHolder{
		/**
		 * Slot order matches list positions: 0 is the wide top-left tile, 1 is top-right, and 2 to
		 * 4 run left to right along the bottom row.
		 */
		ImageView[] ivs = new ImageView[5];
	}
	
	public void refreshView(ArrayList<BannerNew> list){
		// Fewer than five items hides the whole block, title bar included; items past the fifth
		// are ignored.
		if (list==null || list.isEmpty() || list.size() < 5) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		//前两张放在上排，后三张放在下排
		for (int i = 0; i < 5; i++) {
			// The click listeners below capture this item, so each tile opens the item bound on
			// the latest refresh.
			BannerNew item =list.get(i);
			// All five slots are filled in the same pass, so on any call either all are null or
			// none are; the create branch therefore adds each row's children in index order.
			if (holder.ivs[i] ==null) {
				LinearLayout.LayoutParams lp =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView img = new ImageView(context);
				// Only the wide tile switches to bigImgOption; both option sets come from the same
				// default drawable.
				DisplayImageOptions options = smallImgOption;
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				if (i==0) {
					ll_top.addView(img);
					lp.width = bigBannerWidth;
					lp.rightMargin = CommonUtil.dip2px(context, 4);
					lp.height =smallBannerWidth ;
					options = bigImgOption;
					holder.ivs[0] = img;
				}
				if (i==1) {
					ll_top.addView(img);
					lp.width = smallBannerWidth;
					lp.height =smallBannerWidth ;
					holder.ivs[1] = img;
				}
				if (i==2) {
					ll_bottom.addView(img);
					lp.width =smallBannerWidth ;
					lp.height = smallBannerWidth ;
					lp.rightMargin = CommonUtil.dip2px(context, 4);
					holder.ivs[2] = img;
				}
				if (i==3) {
					ll_bottom.addView(img);
					lp.width = smallBannerWidth;
					lp.height = smallBannerWidth ;
					lp.rightMargin = CommonUtil.dip2px(context, 4);
					holder.ivs[3] = img;
				}
				if (i==4) {
					ll_bottom.addView(img);
					lp.width = smallBannerWidth;
					lp.height = smallBannerWidth ;
					holder.ivs[4] = img;
				}
				img.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(list.get(i).elemntImg, img, options);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NaVigationFirstPage.gotoOtherPage(context, item);
					}
				});
			}else{
				// Reuse path: the sizes and row placement set on creation stay, only the image is
				// reloaded, and the new click listener replaces the old one.
				DisplayImageOptions options = smallImgOption;
				if (i==0) {
					options = bigImgOption;
				}
				ImageLoader.getInstance().displayImage(list.get(i).elemntImg, holder.ivs[i], options);
				holder.ivs[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NaVigationFirstPage.gotoOtherPage(context, item);
					}
				});
			}
		}
	}
	
	public void getMore(){
		// Opens the main page through MainActivity.gotoMainPage with the fixed arguments 1 and 1.
		MainActivity.gotoMainPage(context, 1, 1);
	}
	
	public void setMarginTop(int marginTop){
		// LayoutParams here is LinearLayout.LayoutParams; the cast throws ClassCastException if
		// the title bar's parent supplies another type.
		LayoutParams lp =(LayoutParams) view_title_bar.getLayoutParams();
		lp.topMargin = marginTop;
		view_title_bar.setLayoutParams(lp);
	}
	
	public void setBgColor(int color){
		// color is a color resource ID resolved through getColor, not a packed ARGB value; the
		// spacer strip keeps its own color.
		view_title_bar.setBackgroundColor(context.getResources().getColor(color));
		ll_top.setBackgroundColor(context.getResources().getColor(color));
		ll_bottom.setBackgroundColor(context.getResources().getColor(color));
	}
}
