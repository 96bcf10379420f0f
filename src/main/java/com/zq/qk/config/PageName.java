/*
 * Display-name constants for the app's screens, mostly Chinese labels, held as public static
 * strings so other code can refer to a page by constant instead of repeating the text.
 */
package com.zq.qk.config;

/**页面名称常量*/
public class PageName {

	/**登录页*/
	public static final String LOGIN_PAGE="登录页";
	/**注册页*/
	public static final String REGISTER_PAGE="注册页";
	
	/**首页*/
	public static final String FIRST_PAGE="首页";
	/**首页发现*/
	public static final String FIND_PAGE="首页发现";
	/**分类页*/
	public static final String CLASSIC_PAGE="分类页";
	/**购物车*/
	public static final String SHOPPING_CART_PAGE="购物车";
	/**购物车2*/
	public static final String SHOPPING_CART_PAGE2="购物车2";
	/**个人中心*/
	public static final String PERSONAL_CENTER_PAGE="个人中心";
	/**订单列表*/
	public static final String ORDER_LIST_PAGE="订单列表";
	/**
	 * Unlike the constants around it, this value is an English identifier rather than a Chinese
	 * label, so code that matches page names must use this exact string.
	 */
	public static final String ORDER_DETAIL_PAGE="OrderDetailPage";
	/**我的收藏*/
	public static final String FAVOURITE_PAGE="我的收藏";
	/**品牌列表页*/
	public static final String BRAND_LIST_PAGE="品牌列表页";
	/**专题列表页*/
	public static final String SUBJECT_LIST_PAGE="专题列表页";
	/**国家馆列表*/
	public static final String MALL_LIST_PAGE="国家馆列表";
	/**支付页面*/
	public static final String PAY_PAGE="支付页面";
	/**结算优惠券*/
	public static final String SETTLEMENT_COUPON_PAGE="结算优惠券";
	/**支付成功页*/
	public static final String PAY_SUCCESS="支付成功页";
	/**商品详情页*/
	public static final String GOODS_DETAIL_PAGE="商品详情页";
	/**结算页*/
	public static final String SETTLEMENT_PAGE="结算页";
}
