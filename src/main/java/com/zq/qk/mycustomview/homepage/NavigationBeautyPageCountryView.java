/*
 * Shows three banners under a title bar: a square image on the left and two stacked half-height
 * images in a column on the right, inside the inflated ll_content row. The constructor inflates
 * view_beautypage_country into this frame, injects the annotated fields, and prepares the right
 * column and one shared image option. The images are built on the first refreshView that gets at
 * least three banners and are reused afterwards. setMarginTop and setBgColor style the title bar
 * and content row. Tapping an image opens its banner through NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class NavigationBeautyPageCountryView extends FrameLayout
{

	private LinearLayout ll_right;
	private ViewHolder holder;
	private DisplayImageOptions imgOption;
	private final int MAX_INDEX = 3; // 此view中最多需要3个ImageView显示,其余舍去
	private int bannerWidth;
	
	@ViewInject(R.id.view_brand_title)
	private NavigationBeautyPageCommonTitleBar view_brand_title;
	
	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;
	
	private Context context;

	public NavigationBeautyPageCountryView(Context context)
	{
		this(context, null);
	}

	public NavigationBeautyPageCountryView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBeautyPageCountryView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.view_beautypage_country, this);
		// Fills view_brand_title and ll_content from the inflated layout. They stay null until
		// this call, so it must run before anything else touches them.
		ViewUtils.inject(this, view);

		ll_right = new LinearLayout(this.context);
		ll_right.setOrientation(LinearLayout.VERTICAL);
		
		// Half the screen minus a 1 dp gap. For example, 1080 px with a 3 px gap gives 1077 / 2 =
		// 538 by integer division.
		bannerWidth = (ScreenUtil.getScreenWidth(this.context)-CommonUtil.dip2px(this.context, 1))/2;
		
		holder = new ViewHolder();
		imgOption = ImageLoaderInitConfig.createOptions(R.drawable.base_img_default_logo_middle);
	}

	public void refreshView(ArrayList<BannerNew> bannerList)
	{
		// A list with fewer than three banners hides the view.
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
			final BannerNew item = bannerList.get(i);
			
			// Images are created only on the first refresh. Later calls reload image URLs and
			// point the click targets at the new list.
			if (holder.ivs[i] == null)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				img = new ImageView(context);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.ivs[i] = img;
				
				// The order of adding matters: the left square goes into ll_content first, then
				// ll_right is appended beside it.
				if (i == 0)
				{
					ll_content.addView(img);
					lp.width = bannerWidth;
					lp.height = bannerWidth;
					lp.rightMargin = CommonUtil.dip2px(context, 1);
					options = imgOption;
				}
				
				if (i == 1)
				{
					ll_content.addView(ll_right);
					ll_right.addView(img);
					lp.width = bannerWidth;
					// Each right image is half a tile minus half the gap, so both images plus the
					// gap come close to the left square's height. For example, 538 / 2 - 3 / 2 =
					// 268, and 268 + 3 + 268 = 539.
					lp.height = bannerWidth/2-CommonUtil.dip2px(context, 1)/2;
					options = imgOption;
				}
				
				if (i == 2)
				{
					ll_right.addView(img);
					lp.width = bannerWidth;
					lp.height = bannerWidth/2-CommonUtil.dip2px(context, 1)/2;
					lp.topMargin = CommonUtil.dip2px(context, 1);
					options = imgOption;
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
				
			}
			else
			{
				// Later refreshes reuse the images and replace the listeners, so taps open banners
				// from the current list.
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
	}

	public void setMarginTop(int marginTop)
	{
		// The cast requires view_brand_title's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view_brand_title.getLayoutParams();
		lp.topMargin = marginTop;
		view_brand_title.setLayoutParams(lp);
	}
	
	public void setBgColor(int color)
	{
		// Colors both the title bar and the content row with the same value.
		view_brand_title.setBackgroundColor(color);
		ll_content.setBackgroundColor(color);
	}
	
	public class ViewHolder
	{
		ImageView[] ivs = new ImageView[MAX_INDEX];
	}
}
