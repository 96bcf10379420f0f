/*
 * Integer page codes that tell the endpoints which list is being requested.
 */
package com.zq.qk.config;

/**
 * 接口使用的页面编码
 */
public class PageCode {

	public static final int ORDER_LIST = 20;// 获取我的订单接口
	public static final int GOODS_COMMENT_LIST = 21;// 获取商品评论列表接口
}
