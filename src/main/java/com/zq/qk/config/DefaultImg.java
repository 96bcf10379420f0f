/*
 * Maps a default-image type code to a drawable resource ID through getDefaultDrawableId.
 */
package com.zq.qk.config;

import com.zq.qk.R;

/**
 * 默认图片类型
 */
public class DefaultImg {
	public final static int BIG = 1;//大
	public final static int MIDDLE = 2;//中
	public final static int SMALL = 3;//小
	
	public final static int CIRCLE_HEADER = 4;//圆形头像
	
	public static int getDefaultDrawableId(int defaultImgType){
		// The middle logo is the fallback. Any unknown code, such as 7, returns it, and SMALL maps
		// to it too, so only BIG and CIRCLE_HEADER give a different drawable.
		int defaultDrawableId = R.drawable.base_img_default_logo_middle;
		switch (defaultImgType) {
			case DefaultImg.BIG:
				defaultDrawableId = R.drawable.base_img_default_logo_large;
				break;
			case DefaultImg.MIDDLE:
				defaultDrawableId = R.drawable.base_img_default_logo_middle;
				break;
			case DefaultImg.SMALL:
				defaultDrawableId = R.drawable.base_img_default_logo_middle;
				break;
			case DefaultImg.CIRCLE_HEADER:
				defaultDrawableId = R.drawable.base_img_default_header;
				break;
	
			default:
				break;
		}
		return defaultDrawableId;
	}
}
