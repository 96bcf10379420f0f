/*
 * A vertical header block that shows six banner images under a title bar, in a fixed grid of one
 * large image, three small ones, then one wide and one small. The constructor inflates the title
 * bar layout into this view and then appends three horizontal rows and a 10dp spacer, fixing each
 * slot's size from the screen width. The first call to refreshView with at least six banners
 * creates the image views, places them in their rows and caches them in holder. Later calls reuse
 * those views, reloading images and rebinding clicks. Each click passes its banner to
 * NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class FirstPageSubjectView extends LinearLayout{
	/**
	 * Number of banner slots: refreshView needs at least this many items, and any items past the
	 * sixth are ignored.
	 */
	private final int MAX_INDEX = 6;
	private Context context;

	/**
	 * Filled by ViewUtils.inject in the constructor from the inflated layout, so setMarginTop and
	 * setBgColor only work after construction.
	 */
	@ViewInject(R.id.view_title_bar)
	private FirstPageCommonTitleBar view_title_bar;
	
	private LinearLayout ll_top;
	private LinearLayout ll_bottom;
	private LinearLayout ll_center;
	/**
	 * Placeholder for the center-row and small images; the top image uses
	 * DefaultImg.getDefaultDrawableId(1) instead.
	 */
	private int defaultDrawableId = R.drawable.base_img_default_logo_middle;


	private int bigBannerWidth;// 第一行大图的宽度
	private int centerBannerWidth;// 第三行第一个图的宽度
	private int smallBannerWidth;

	private DisplayImageOptions smallImgOption;// 小图
	private DisplayImageOptions centerImgOption;// 第三行第一个图
	private DisplayImageOptions bigImgOption;// 第一行大图

	/**
	 * Caches one ImageView per slot, indexed 0..5 in the same order as the banner list, so later
	 * refreshes can reuse the views instead of adding new ones.
	 */
	public class ViewHolder {
		ImageView[] ivs = new ImageView[MAX_INDEX];
	}
	
	private ViewHolder holder;

	public FirstPageSubjectView(Context context) {
		this(context, null);
	}

	public FirstPageSubjectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public FirstPageSubjectView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(VERTICAL);
		this.context = context;
		// Inflating with this as root attaches the title bar first, so the rows added below appear
		// under it.
		View view = LayoutInflater.from(context).inflate(R.layout.view_firstpage_subject, this);
		ViewUtils.inject(this, view);

		ll_top = new LinearLayout(this.context);
		ll_bottom = new LinearLayout(this.context);
		ll_center = new LinearLayout(this.context);

		ll_top.setOrientation(HORIZONTAL);
		ll_bottom.setOrientation(HORIZONTAL);
		ll_center.setOrientation(HORIZONTAL);

		// Order of addView sets the visual order: top row, center row, bottom row, then the
		// spacer.
		this.addView(ll_top);
		this.addView(ll_center);
		this.addView(ll_bottom);
		
		View spaceView = new View(this.context);
		this.addView(spaceView);
		spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this.context, 10)));
		spaceView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
		

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		ll_top.setLayoutParams(lp);
		ll_top.setPadding(CommonUtil.dip2px(this.context, 8),0,CommonUtil.dip2px(this.context, 10),0);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_center.setLayoutParams(lp);
		ll_center.setPadding(CommonUtil.dip2px(this.context, 8),CommonUtil.dip2px(this.context, 8),CommonUtil.dip2px(this.context, 10),0);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_bottom.setLayoutParams(lp);
		ll_bottom.setPadding(CommonUtil.dip2px(this.context, 8),CommonUtil.dip2px(this.context, 8),CommonUtil.dip2px(this.context, 10),0);

		// The top row's padding is 8dp + 10dp, so the big image fills the row. For a 1080px screen
		// where 18dp is 54px, the width is 1026px and the height (width * 0.5) is 513px.
		bigBannerWidth = ScreenUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, 18);

		// For the same 1080px screen with 10dp at 30px: 1080 * 0.66 = 712.8, truncated to 712,
		// minus 30 gives 682px, and the height (682 * 0.53) is 361px.
		centerBannerWidth = (int) (ScreenUtil.getScreenWidth(this.context) * 0.66) -CommonUtil.dip2px(this.context, 10);

		// For a 1080px screen with 9dp at 27px: 1080 * 0.33 = 356.4, truncated to 356, minus 27
		// gives 329px, and the height (329 * 1.09) is 358px.
		smallBannerWidth = (int) (ScreenUtil.getScreenWidth(this.context) * 0.33) - CommonUtil.dip2px(this.context, 9);

		bigImgOption = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1));
		centerImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		smallImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);

		holder = new ViewHolder();
		
	}

	public void setMarginTop(int marginTop){
		// The cast requires the title bar's layout params to be LinearLayout.LayoutParams; any
		// other type throws ClassCastException.
		LinearLayout.LayoutParams lp = (LayoutParams) view_title_bar.getLayoutParams();
		lp.topMargin = marginTop;
		view_title_bar.setLayoutParams(lp);
	}

	/**
	 * color is a color resource id, resolved through getResources, not an ARGB value.
	 */
	public void setBgColor(int color){
		view_title_bar.setBackgroundColor(context.getResources().getColor(color));
		ll_top.setBackgroundColor(context.getResources().getColor(color));
		ll_center.setBackgroundColor(context.getResources().getColor(color));
		ll_bottom.setBackgroundColor(context.getResources().getColor(color));
	}
	
	public void refreshView(final ArrayList<BannerNew> list) {
		// A null list or one with fewer than six items hides the whole block, title bar included,
		// instead of showing a partial grid.
		if (list == null || list.isEmpty() || list.size() < MAX_INDEX ) {
			setVisibility(GONE);
		}else {
			setVisibility(VISIBLE);
			DisplayImageOptions options = null;
			for (int i = 0; i < MAX_INDEX; i++) {
				// The click listener captures this item. On later refreshes the listener is
				// replaced, so clicks open the banners from the current call.
				final BannerNew item = list.get(i);
				// Views are created only once per slot. After that, a view's row, size and margins
				// stay fixed and only its image and click target change.
				if (holder.ivs[i] == null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ImageView img = new ImageView(context);
					img.setScaleType(ScaleType.FIT_XY);
					// Slot mapping: 0 goes to the top row; 1, 2 and 3 go to the center row; 4
					// (wide) and 5 go to the bottom row.
					if (i == 0) {
						ll_top.addView(img);
						lp.width = bigBannerWidth;
						lp.height = (int) (bigBannerWidth * 0.5);
						options = bigImgOption;
					}
					if (i == 1) {
						ll_center.addView(img);
						lp.width = smallBannerWidth;
						lp.height = (int) (smallBannerWidth * 1.09);
						options = smallImgOption;
						// Right margins give 8dp gaps between neighbours in a row; the last image
						// in each row has none.
						lp.rightMargin = CommonUtil.dip2px(context, 8);
					}
					if (i == 2) {
						ll_center.addView(img);
						lp.width = smallBannerWidth;
						lp.height = (int) (smallBannerWidth * 1.09);
						lp.rightMargin = CommonUtil.dip2px(context, 8);
						options = smallImgOption;
					}
					if (i == 3) {
						ll_center.addView(img);
						lp.width = smallBannerWidth;
						lp.height = (int) (smallBannerWidth * 1.09);
						options = smallImgOption;
					}
					if (i == 4) {
						ll_bottom.addView(img);
						lp.width = centerBannerWidth;
						lp.rightMargin = CommonUtil.dip2px(context, 8);
						lp.height = (int) (centerBannerWidth * 0.53);
						options = centerImgOption;
					}
					if (i == 5) {
						ll_bottom.addView(img);
						lp.width = smallBannerWidth;
						lp.height = (int) (smallBannerWidth * 1.09);
						options = smallImgOption;
					}
					img.setLayoutParams(lp);
					holder.ivs[i] = img;

					// Loads the banner's elemntImg URL into the slot with the options chosen for
					// that slot's size.
					ImageLoader.getInstance().displayImage(list.get(i).elemntImg, img, options);

					img.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							NaVigationFirstPage.gotoOtherPage(context, item);
						}
					});

				}else {
					ImageLoader.getInstance().displayImage(list.get(i).elemntImg, holder.ivs[i], options);
					holder.ivs[i].setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							NaVigationFirstPage.gotoOtherPage(context, item);
						}
					});
				}
			}
		}
	}
}
