/*
 * Models an order list reply as nested public-field classes. data.list holds orders; each order
 * carries address and amount strings, an optional coupon record and a list of packages. Each
 * package holds shop, logistic and amount fields and a list of goods lines, and each line holds a
 * g_detail record and chosen attributes. Amounts appear at order, package and line level as
 * separate strings, and nothing here sums or checks them against each other. The coupon chain ends
 * in types from CouponBean, so changes there reach this class.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Myorderbean {

	public orderinfos data;
	public String status;
	
	public static class orderinfos{
		public ArrayList<orderinfo> list;
	}
	
	/**
	 * Order status and pay status are plain strings, so callers compare them as text or parse
	 * them.
	 */
	public static class orderinfo{
		public String address;
		public String buy_num;
		public String consignee;
		public CouponInfo coupon_cat_info;
		public String ct;
		public String direct_amount;
		public String goods_amount;
		public String id;
		public String idcard;
		public String mobile;
		public String mt;
		public String note;
		public String order_amount;
		public String order_status;
		public ArrayList<packageinfo> package_info;
		public String pay_amount;
		public String pay_status;
		public String pay_time;
		public String province;
		public String shipping_amount;
		public String transport_amount;
		public String user_delete;
		public String user_id;
		public String zipcode;
	}
	
	/**
	 * Coupon instance attached to an order, with cat_info describing its category; any link may be
	 * null, so read order.coupon_cat_info.cat_info with a check at each step.
	 */
	public static class CouponInfo {
		public String id;
		public String info_id;
		public String coupon_code;
		public String use_time_s;
		public String use_time_e;
		public String status;
		public String is_del;
		public CatInfo cat_info;
	}

	/**
	 * Repeats keys such as coupon_code, status, is_del, use_time_s and use_time_e found on
	 * CouponInfo; the two copies are separate strings and nothing reconciles them.
	 */
	public static class CatInfo {
		public String id;
		public String coupon_cat_id;
		public String coupon_title;
		public String coupon_desc;
		public String coupon_code;
		public String remark;
		public String sms_desc;
		public String message_title;
		public String message_desc;
		public String use_num;
		public String restrict_type;
		public String start_time;
		public String end_time;
		public String use_time_s;
		public String use_time_e;
		public String use_day;
		public String notice_message;
		public String notice_sms;
		public String restrict_notice;
		public String completion;
		public String status;
		public String is_del;
		public String mt;
		public String ct;
		public String activity_id;
		public String send_type;
		public String send_num;
		public String total_num;
		public String period_type;
		public String restrict_num;
		public String send_time_s;
		public String send_time_e;
		public String send_status;
        /**
         * These two fields reuse nested types declared in CouponBean rather than types of this
         * class.
         */
        public CouponBean.ActivityInfo activity_info;
        public CouponBean.CouponTypeInfo coupon_type_info;
	}

	/**
	 * One package of an order, with its own shop, logistic number and amount strings and its own
	 * goods list.
	 */
	public static class packageinfo{
		public String buy_num;
		public String country_flag_url;
		public String country_name;
		public String ct;
		public String direct_amount;
		public ArrayList<goodsinfo> goods;
		public String goods_amount;
		public String id;
		public String logistic_id;
		public String logistic_info;
		public String logistic_number;
		public String mt;
		public String order_id;
		public String package_amount;
		public String package_status;
		public String ship_name;
		public String ship_type;
		public String shipping_amount;
		public String shop_id;
		public String shop_name;
		public String transport_amount;
		public String user_id;
	}
	
	/**
	 * One purchased line, linked to its order and package through order_id and package_id strings;
	 * g_detail and goods_attr may be null.
	 */
	public static class goodsinfo{
		public String all_price;
		public String attr_price_id;
		public String buy_num;
		public String ct;
		public Gdetail g_detail;
		public ArrayList<goodsattr> goods_attr;
		public String goods_id;
		public String goods_img;
		public String goods_name;
		public String goods_price;
		public String id;
		public String img_url;
		public String is_comment;
		public String mt;
		public String order_id;
		public String package_id;
		public String user_id;
	}
	
	public static class goodsattr{
		public String attr_id;
		public String attr_name;
		public String attr_val_name;
	}
	
	/**
	 * Same field set as the goods detail types in other beans but a distinct nested type, so
	 * values must be copied field by field to move between them.
	 */
	public static class Gdetail{
		public String attr_values;
		public String attribute_id;
		public String attribute_remark;
		public String attribute_showpic;
		public String brand_id;
		public String brand_logo;
		public String brand_logo_app;
		public String brand_name;
		public String cat_id;
		public String cat_name;
		public String country_flag_url;
		public String country_is_default_logistic;
		public String country_logistic_id;
		public String country_name;
		public String ct;
		public String discount;
		public String fav_num;
		public String fid;
		public String goods_href_link;
		public String goods_link;
		public String goods_sn;
		public String id;
		public String img;
		public String img_190;
		public String img_260;
		public String img_450;
		public String img_80;
		public String inv_status;
		public String inventory;
		public String is_command;
		public String is_free_ship;
		public String is_good;
		public String is_hot;
		public String is_open;
		public String market_price;
		public String mt;
		public String open_time;
		public String order_num;
		public String p_cat;
		public String p_cat_name;
		public String price;
		public String price_cn;
		public String price_ut;
		public String price_ut_flag;
		public String promotion_end_time;
		public String promotion_start_time;
		public String ship_name;
		public String ship_type;
		public String shop_id;
		public String shop_logo;
		public String shop_logo_app;
		public String shop_name;
		public String sub_title;
		public String title;
		public String tm;
		public String uc_reason;
		public String weight;
		public String weight_g;
		public String weight_show;
		public String weight_ut;
	}
	
}
