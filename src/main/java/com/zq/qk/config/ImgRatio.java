/*
 * Holds float aspect-ratio constants for the home-page loop banner and the single home-page image.
 */
package com.zq.qk.config;

/**
 * 各种图片的宽高比
 */
public class ImgRatio {

	public final static float HOME_PAGE_LOOP_BANNER_RATIO = 0.62f;// 首页轮播图宽高比

	public final static float HOME_PAGE_SINGLE_BANNER_RATIO1 = 0.71f;// 首页单图的宽高比

}
