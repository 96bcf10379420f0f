/*
 * Builds a four-image banner block from a list of banners: a full-width image on top, then a row
 * with a square image on the left and a column of two stacked images on the right, then a thin
 * colored spacer. The constructor prepares the containers, sizes and image options through
 * initView. The images themselves are created on the first refreshView that gets at least four
 * banners. They are kept in the holder, so later refreshes only reload images and rebind clicks.
 * Tapping an image opens its banner through NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class NavigationBeautyPageContentView extends LinearLayout
{

	private Context context;
	private int leftBannerWidth;
	private int rightBannerWidth;
	private int leftBannerHeight;
	private int bigBannerWidth;

	private final int MAX_INDEX = 4;
	private LinearLayout ll_bottom;
	private LinearLayout ll_right;

	private final int MARGIN = 3;
	private ViewHolder holder;
	private DisplayImageOptions bigImgOption;
	private DisplayImageOptions leftImgOption;
	private DisplayImageOptions rightImgOption;
	private int defaultDrawableId = R.drawable.base_img_default_logo_middle;
	private boolean spanViewAdded = false;
	

	public NavigationBeautyPageContentView(Context context)
	{
		this(context, null);
	}

	public NavigationBeautyPageContentView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBeautyPageContentView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();

	}

	private void initView()
	{
		setGravity(Gravity.CENTER_VERTICAL);

		setOrientation(LinearLayout.VERTICAL);
		
		ll_right = new LinearLayout(context);

		ll_bottom = new LinearLayout(context);
		ll_bottom.setOrientation(LinearLayout.HORIZONTAL);

		ll_right.setOrientation(LinearLayout.VERTICAL);

		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = CommonUtil.dip2px(context, MARGIN);
		lp1.rightMargin = CommonUtil.dip2px(context, MARGIN);
		lp1.topMargin = CommonUtil.dip2px(context, MARGIN);
		ll_bottom.setLayoutParams(lp1);

		bigBannerWidth = ScreenUtil.getScreenWidth(context);
		// The two bottom tiles share the screen width minus three margins (outer left, middle gap,
		// outer right). For example, a 1080 px screen with a 9 px margin gives (1080 - 27) / 2.0 =
		// 526.5, which truncates to 526.
		leftBannerWidth = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, MARGIN * 3)) / 2.0);
		rightBannerWidth = leftBannerWidth;

		bigImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		leftImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		rightImgOption = ImageLoaderInitConfig.createOptions(defaultDrawableId);

		holder = new ViewHolder();
	}

	public void refreshView(ArrayList<BannerNew> bannerList)
	{
		// A list with fewer than four banners hides the whole block, and banners after index 3 are
		// ignored.
		if (bannerList == null || bannerList.isEmpty() || bannerList.size() < MAX_INDEX)
		{
			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);

		ImageView img;

		DisplayImageOptions options = null;

		for (int i = 0; i < MAX_INDEX; i++)
		{
			// Captured on each pass so that each click listener opens its own banner.
			final BannerNew item = bannerList.get(i);

			// Views are built once, on the first refresh. Later refreshes reload images and point
			// the click listener at the current item.
			if (holder.ivs[i] == null)
			{

				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				img = new ImageView(context);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.ivs[i] = img;

				// The index decides where the image goes. Children are added in index order, so
				// the big image comes before ll_bottom, and ll_right lands to the right of the
				// left tile.
				if (i == 0)
				{
					addView(img);
					lp.width = bigBannerWidth;
					// The height is 71% of the screen width; for example, 1080 becomes 766.
					lp.height = (int) (bigBannerWidth * 0.71f);
					options = bigImgOption;
				}

				if (i == 1)
				{
					addView(ll_bottom);
					ll_bottom.addView(img);
					lp.width = leftBannerWidth;
					lp.height = leftBannerWidth;
					options = leftImgOption;
					lp.rightMargin = CommonUtil.dip2px(context, MARGIN);
				}

				if (i == 2)
				{
					ll_bottom.addView(ll_right);
					ll_right.addView(img);
					lp.width = rightBannerWidth;
					// The two right images plus the second one's top margin add up to the left
					// tile's height. With 526 and a 9 px margin, 254 + 9 + 263 = 526.
					lp.height = leftBannerWidth / 2 - CommonUtil.dip2px(context, MARGIN);
					lp.rightMargin = CommonUtil.dip2px(context, MARGIN);
					options = rightImgOption;
				}

				if (i == 3)
				{
					ll_right.addView(img);
					lp.width = rightBannerWidth;
					lp.height = leftBannerWidth / 2;
					lp.topMargin = CommonUtil.dip2px(context, MARGIN);
					options = rightImgOption;
				}

				img.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(bannerList.get(i).elemntImg, img, options);
				
				img.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						NaVigationFirstPage.gotoOtherPage(context, item);
					}
				});
				
			} else
			{
				// Reuses the image built on the first refresh. The listener is replaced so that a
				// tap follows the current list rather than the one the image was built from.
				ImageLoader.getInstance().displayImage(bannerList.get(i).elemntImg, holder.ivs[i], options);
				holder.ivs[i].setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						NaVigationFirstPage.gotoOtherPage(context, item);
					}
				});
			}
		}
		
		// Added after the loop so the spacer stays the last child, below the grid. The flag stops
		// repeated refreshes from stacking more spacers.
		if (!spanViewAdded)
		{
			View view = new View(context);
			view.setBackgroundColor(context.getResources().getColor(R.color.bg1));
			addView(view);
			spanViewAdded = true;	
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 10)));
		}
		
	}

	/**
	 * Holds one ImageView slot per index; a null slot means that image has not been built yet.
	 */
	public class ViewHolder
	{
		ImageView[] ivs = new ImageView[MAX_INDEX];
	}
}
