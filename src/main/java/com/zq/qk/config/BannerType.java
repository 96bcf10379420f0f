/*
 * Gathers banner constants: the extra-key names for passing target, template and child template
 * IDs, the integer target types, the category level strings and the subject template ID strings.
 */
package com.zq.qk.config;

/**
 * banner目标类型
 */
public class BannerType {
	public final static String TARGET_ID_KEY = "TARGET_ID_KEY";
	public final static String TEMPLATE_ID_KEY = "TEMPLATE_ID_KEY";// 模板ID
	public final static String CHILd_TEMPLATE_ID_KEY = "CHILd_TEMPLATE_ID_KEY";//子模板ID
	
	/**
	 * The target types are plain ints, so any comparison must use these values exactly; the
	 * numbering skips 10 and 12 through 18.
	 */
	public static final int NO_NULL = 0;// 空
	public static final int NO_LINK = 1;// 无链接
	public static final int URL = 2;// url
	public static final int REGISTER = 3;// 注册
	public static final int APP_SUBJECT = 4;// 活动专题
	public static final int GOODS_CATEGORY = 5;// 商品分类
	public static final int BRAND = 6;// 品牌
	public static final int MALL = 7;// 商城
	public static final int NATIONAL_MUSEUM = 8; //国家博物馆
	
	public static final int SEARCH_RESULT = 9;//搜索结果
	public static final int GOODS_DETAIL = 11;//商品详情
	public static final int HOMEPAGE_POPUP = 19;//首页公告
	
	public static final String CATEGORY_LEVEl_1 = "1";//一级分类
	public static final String CATEGORY_LEVEl_2 = "2";//二级分类
	public static final String CATEGORY_LEVEl_3 = "3";//三级分类
	
	/**
	 * The subject template IDs are strings here, unlike the int template IDs in AdTemplateType.
	 */
	public static final String SUBJECT_TEMPLATE1 = "22";//专题1
	public static final String SUBJECT_TEMPLATE2 = "23";//专题2
	public static final String SUBJECT_TEMPLATE3 = "24";//专题3

}
