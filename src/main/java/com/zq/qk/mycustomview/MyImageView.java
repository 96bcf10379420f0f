/*
 * An ImageView that loads its image through Universal Image Loader at a pixel size the caller
 * gives and stretches it to fill its bounds. The constructor sets wrap-content ViewGroup layout
 * params and FIT_XY scaling. refreshView then writes exact width and height into the current
 * layout params and starts the load, using options built from the default drawable id.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.ScreenUtil;


public class MyImageView extends ImageView {
	private DisplayImageOptions options;
	private int defaultDrawableId = R.drawable.base_img_default_logo_large;
	private int width;

	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Starts as the screen width; refreshView replaces it with the requested width.
		width = ScreenUtil.getScreenWidth(context);
		// Setting params here means getLayoutParams in refreshView returns a value even before a
		// parent has assigned its own.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		this.setScaleType(ScaleType.FIT_XY);
	}

	public void refreshView( String imgPath,int imgW,int imgH) {
		width=imgW;

		
		// Options are rebuilt on every call, so a changed default drawable id takes effect on the
		// next load.
		options = ImageLoaderInitConfig.createOptions(defaultDrawableId);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Sizes are taken as pixels. FIT_XY then stretches the bitmap to exactly imgW by imgH,
		// ignoring its aspect ratio.
		layoutParams.width = imgW;
		layoutParams.height = imgH;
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
