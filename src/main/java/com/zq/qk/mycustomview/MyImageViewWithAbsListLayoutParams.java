/*
 * An ImageView that starts with AbsListView.LayoutParams, the params type that list and grid
 * parents give their children. It stretches its image with FIT_XY and loads it through Universal
 * Image Loader at a pixel size the caller gives. refreshView writes that size into the current
 * params, then starts the load with options built from the default drawable id.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.ScreenUtil;


public class MyImageViewWithAbsListLayoutParams extends ImageView {
	private DisplayImageOptions options;
	private int defaultDrawableId=R.drawable.base_img_default_logo_large;
	private int width;
	
	public MyImageViewWithAbsListLayoutParams(Context context) {
		this(context, null);
	}

	public MyImageViewWithAbsListLayoutParams(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

		
	
	public MyImageViewWithAbsListLayoutParams(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Starts as the screen width; refreshView replaces it with the requested width.
		this.width=ScreenUtil.getScreenWidth(context);
		
		// Wrap-content AbsListView params make sure the cast in refreshView succeeds until a
		// parent assigns another params type.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		this.setScaleType(ScaleType.FIT_XY);
	}

	public void refreshView(String imgPath,int imgW,int imgH){
		this.width=imgW;
		
		// Options are rebuilt on every call, so a changed default drawable id takes effect on the
		// next load.
		options=ImageLoaderInitConfig.createOptions(defaultDrawableId);
		// The cast needs the current params to still be AbsListView.LayoutParams. Params of any
		// other type, such as those from a non-list parent, throw ClassCastException here.
		AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) getLayoutParams();
		// Sizes are taken as pixels, and FIT_XY stretches the bitmap to exactly imgW by imgH
		// whatever its aspect ratio.
		layoutParams.width=imgW;
		layoutParams.height=imgH;
		this.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage(imgPath, this, options);
	}
	
	public int getDefaultDrawableId() {
		return defaultDrawableId;
	}

	public void setDefaultDrawableId(int defaultDrawableId) {
		this.defaultDrawableId = defaultDrawableId;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
