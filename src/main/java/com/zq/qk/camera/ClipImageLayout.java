/*
 * Stacks a zoomable image view under a crop-frame overlay, both filling this layout, and hands the
 * same height ratio to each. A caller loads a picture with setZoomImg or setDrawable, may rotate
 * it or change the ratio, then calls clip, which asks the zoom view to cut out the region for the
 * current ratio and returns it as a bitmap.
 */
package com.zq.qk.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.utils.ImageUtil;
import com.zq.qk.utils.MLog;

import java.io.IOException;

/**
 * 图片裁剪布局：缩放图片视图叠加裁剪框
 */
public class ClipImageLayout extends RelativeLayout {
	private final String TAG = ClipImageLayout.class.getSimpleName(); // Tag
	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;

	// 水平padding ，裁剪框的宽度；
	private int mHorizontalPadding = 0;

	/**
	 * 宽度与高度的比
	 */
	private float heightRatio = 0.65f;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The image view is added before the overlay, so the frame draws on top of the picture.
		addView(mZoomImageView, lp);
		addView(mClipImageView, lp);
		
		// 计算padding的px
        mHorizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
                        .getDisplayMetrics());

		// The padding is converted from dp to pixels before both children receive it; with the
		// starting value 0, both get 0 px.
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);
	}

	/**
	 * 设置水平裁剪框的大小，需要在setImageDrawable等方法之前
	 * @param horizontalPadding
	 */
	public void setHorizontalPadding(int horizontalPadding) 
	{
		// Only this field changes here; the children keep the value they were given in the
		// constructor.
		this.mHorizontalPadding = horizontalPadding;
	}

	/** 
	 * 设置缩放图片
	 *
	 * @param imgUri uri of image
	 */
	public void setZoomImg(Uri imgUri) 
	{
		try 
		{
			MLog.i(TAG, imgUri.getPath());
			// The file at the URI's path is compressed before display; if that throws IOException,
			// the trace is printed and the view keeps whatever it showed before.
			mZoomImageView.setImageBitmap(ImageDisplayer.getInstance(getContext()).compressImg(imgUri.getPath(), false));
			// 激活图片显示方式。
			if (!mZoomImageView.once)
			{
				// The fitting pass is called directly here only while the zoom view's once flag is
				// false.
				mZoomImageView.onMyGlobalLayout();
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取宽度与高度的比
	 * @return 比
	 */
	public float getHeightRatio() {
		return heightRatio;
	}

	/**
	 * 设置宽度与高度的比
	 * @param heightRatio 比例
	 */
	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
		// Both children get the new ratio, so the frame that is drawn and the area that is clipped
		// stay in step; only the image view is invalidated.
		mZoomImageView.setHeightRatio(heightRatio);
		mClipImageView.setHeightRatio(heightRatio);
		mZoomImageView.invalidate();
	}

	/**
	 * 裁剪图片
	 * @return 裁剪后的图片
	 */
	public Bitmap clip() 
	{
		// The layout's own ratio is passed, so clipping uses the last value given to
		// setHeightRatio, or 0.65 if none was set.
		return mZoomImageView.clip(heightRatio);
	}

	/**
	 * 旋转图片
	 */
	public void roateImg() 
	{
		mZoomImageView.myRoate();
	}
	
	/**
	 * 通过drawable设置图片，并调用{@link ClipZoomImageView#onGlobalLayout()}适应图片
	 * @param drawable 图片
	 */
	public void setDrawable(Drawable drawable) 
	{
		mZoomImageView.setImageDrawable(drawable);
		mZoomImageView.onGlobalLayout();
	}
	
	/**
	 * 释放图片内存
	 */
	public void recyleBitmap()
	{
		// 释放资源 
		ImageUtil.clearImageCache(mZoomImageView);
	}
}
