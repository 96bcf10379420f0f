/*
 * Defines the distribution channel names as string constants, with a static method that takes a
 * Context for setting the start-page background.
 */
package com.zq.qk.config;

import android.content.Context;

/**
 * 各个渠道
 */
public class ChannelConfig {

	public static final String X360_FIRST = "x360_first";// 360首发渠道号 ;

	public static final String X360_ONLY_FIRST = "x360_only_first";// 360独家首发渠道号 ;
	
	public static final String X360 = "x360";// 360市场的渠道渠道号 ;
	/**
	 * Channel matching must use the literal string value exactly as it is written here.
	 */
	public static final String X360_SPECIAL = "x360_sepecial";// 360市场串型的渠道渠道号 ;

	public static final String JINLI_FIRST = "jinli_first";// 金立市场的渠道渠道号;

	public static final String GOOGLEPLAY = "googleplay";// goolePlay市场的渠道号 ;

	public static final String QQ = "qq";// 应用宝的渠道号 ;

	public static final String BAIDU = "baidu";// 百度的渠道号;

	public static final String XIAOMI = "xiaomi";// 小米的渠道号;

	public static void setStartPageBgDrawable(Context context) {
	}

}
