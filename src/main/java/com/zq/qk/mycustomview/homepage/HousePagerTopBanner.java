/*
 * Shows one image banner that is the full width of its parent. Only the one-argument constructor
 * builds the ImageView and the screen-width display options. refreshView then loads the first
 * banner's image into that ImageView.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

public class HousePagerTopBanner extends LinearLayout {
	private Context context;
	private DisplayImageOptions options;
	private ImageView bannerIv;

	/**
	 * The context field must be set before initView, because initView reads this.context for the
	 * screen width. Views made with the other constructors skip this setup.
	 */
	public HousePagerTopBanner(Context context) {
		this(context, null, 0);
		this.context = context;
		initView(context);
	}

	public HousePagerTopBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HousePagerTopBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void initView(Context context) {
		options = ImageLoaderInitConfig.createOptions(R.drawable.base_img_default_logo_middle, ScreenUtil.getScreenWidth(this.context));
		bannerIv = new ImageView(context);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(bannerIv);
		bannerIv.setLayoutParams(params );
	}
	
	/**
	 * Needs a non-empty list; only the image of element 0 is shown.
	 */
	public void refreshView(ArrayList<BannerNew> bannerList){
		ImageLoader.getInstance().displayImage(bannerList.get(0).elemntImg, bannerIv, options);
	}
}
