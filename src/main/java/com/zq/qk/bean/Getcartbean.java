/*
 * Models a cart reply as a list of groups, each pairing summary fields with a list of cart lines.
 * A line links goods_id and attr_price_id to a buy_num, chosen attributes and a full goods_detail
 * record. All values are strings, so the group's all_price is stored as received and not computed
 * from the lines.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Getcartbean {

	public ArrayList<cartinfo> data;
	public String status;
	
	/**
	 * Either member may be null when absent, so loops over list need a null check.
	 */
	public static class cartinfo{
		public shopinfo all_info;
		public ArrayList<goodsinfo> list;
		
	}
	
	/**
	 * Summary for one group: its total price string and the shop, country and ship names shared by
	 * its lines.
	 */
	public static class shopinfo{
		public String all_price;
		public String country_name;
		public String ship_name;
		public String shop_name;
	}
	
	/**
	 * One cart line; buy_num is a string, so quantity changes need parsing and reformatting.
	 */
	public static class goodsinfo{
		public String attr_price_id;
		public String buy_num;
		public String ct;
		public ArrayList<goodsattr> goods_attr;
		public goodsdetail goods_detail;
		public String goods_id;
		public String id;
		public String mt;
		public String status;
		public String user_id;
	}
	
	public static class goodsattr{
		public String attr_id;
		public String attr_name;
		public String attr_val_name;
	}
	
	/**
	 * Same field set as Goodsdetailbean.goodsdetail but a separate type, so records can't be
	 * passed between them without copying.
	 */
	public static class goodsdetail{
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
