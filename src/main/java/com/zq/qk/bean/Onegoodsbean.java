package com.zq.qk.bean;

import java.util.ArrayList;

/**
 * Response wrapper; status is a String, so compare it as text rather than as a number.
 */
public class Onegoodsbean {
	public String status;
	public ArrayList<onegoods> data;

	public static class onegoods {
		public String id;// 商品的ID（编号）
		public String cat_id;// 分类顶层ID
		public String p_cat;// 分类第二层ID
		public String brand_id;// 品牌ID
		public String shop_id;// 店铺ID
		public String title;// 商品的名称
		public String sub_title;// 商品的副标题
		public String country_name;// 该商品所属地区的名称
		public String shop_name;// 所属店铺名称
		public String img;// 图片地址
		public String img_80;// 图片地址
		public String img_190;// 图片地址
		public String img_260;// 图片地址
		public String goods_link;// 商品超链接
		public String price_ut;// 美元价格
		/**
		 * Both price and price_cn are described as the yuan price; the two are separate fields and
		 * the code here does not link them.
		 */
		public String price;// 人民币价格
		public String price_cn;// 人民币价格
		public String market_price;// 市场价
		public String discount;// 折扣率
		/**
		 * Dates are text in yyyyMMdd form, for example 20150520, so plain string comparison orders
		 * them correctly only while all of them keep that length.
		 */
		public String promotion_start_time;// 优惠活动开始年月日（格式：20150520）
		public String promotion_end_time;// 优惠活动结束年月日
		public String goods_sn;// 货号(唯一标识商品)
		public String order_num;// 评论数
		public String fav_num;// 收藏次数
		public String is_hot;// 是否是热卖商品 0：不是，1:是
		public String is_good;// 是否中奖商品 0：不是， 1：是
		public String ct;// 录入时间
		public String mt;// 最后修改时间
		public String country_flag_url;// 国家国旗图片连接地址
		public String open_time;// 开售时间 2015-03-07 11:00
		public String is_open;// 是否开售: 1开售 0未开售
		public String is_command;// 是否是精选商品 0：不是，1:是
		public String ship_type;// 运输方式(同DB_ship_type)
		public String is_free_ship;// 是否是直邮免税 0：不是，1:是
		public String ship_name;
	}
}
