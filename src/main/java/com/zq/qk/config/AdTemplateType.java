/*
 * Holds the integer template IDs 25 through 29 for the home-page ad sections.
 */
package com.zq.qk.config;

/**
 * 首页广告
 */
public class AdTemplateType {
	public static final int TEMPLATE_FIRSTPAGE_DIGITAL = 25;// 首页数码摄影模板ID

	public static final int TEMPLATE_FIRSTPAGE_ELECTRONIC_PRODUCT = 26;// 首页电子产品模板ID

	public static final int TEMPLATE_FIRSTPAGE_BABY = 27;// 首页母婴礼品模板ID

	public static final int TEMPLATE_FIRSTPAGE_BEAUTY = 28;// 首页美容护理模板ID
	
	public static final int TEMPLATE_FIRSTPAGE_SUBJECT = 29;// 首页商会专场模板ID

}
