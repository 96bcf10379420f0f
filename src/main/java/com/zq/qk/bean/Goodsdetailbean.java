/*
 * Models a goods detail reply. data groups four parts: attribute choices with prices, the main
 * goods_detail record, an extension record with tax, shipping and weight values, and a list of
 * image strings. Nothing in these classes links a chosen attribute to its price; callers match
 * prices entries against the attribute ids themselves. Every scalar is a String.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Goodsdetailbean {

	public allinfo data;
	public String status;
	
	/**
	 * goods_image is a plain list of strings; it may be null or empty, and callers must check
	 * before taking an element.
	 */
	public static class allinfo{
		public goodsattr goods_attr;
		public goodsdetail goods_detail;
		public goodsext goods_ext;
		public ArrayList<String> goods_image;
	}
	
	/**
	 * attr_info lists attribute groups and price_cn lists priced combinations; the two lists are
	 * independent and may differ in length.
	 */
	public static class goodsattr{
		public ArrayList<attrinfo> attr_info;
		public ArrayList<prices> price_cn;
	}
	
	/**
	 * An attribute group with its id, name and the options in child.
	 */
	public static class attrinfo{
		public ArrayList<childs> child;
		public String id;
		public String name;
	}
	
	public static class childs{
		public String id;
		public String name;
	}
	
	/**
	 * A priced combination: attr_values names the options it covers and price is an unparsed
	 * string.
	 */
	public static class prices{
		public String attr_values;
		public String id;
		public String price;
	}
	
	/**
	 * Here price_cn is a single String, while goodsattr.price_cn is a list of prices, so the same
	 * key holds different types in the two classes.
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
	
	/**
	 * Sale, last price, tax, shipping and weight values each pair with a _ut string; nothing here
	 * converts or keeps them in step.
	 */
	public static class goodsext{
		public String content;
		public String ct;
		public String direct_mail_ship;
		public String direct_mail_ship_ut;
		public String direct_tax;
		public String direct_tax_ut;
		public String goods_id;
		public String id;
		public String keywords;
		public String last_price;
		public String last_price_ut;
		public String mt;
		public String note;
		public String purchase_id;
		public String reason;
		public String sale_price;
		public String sale_price_ut;
		public String transport_ship;
		public String transport_ship_ut;
		public String transport_tax;
		public String transport_tax_ut;
		public String weight;
		public String weight_g;
		public String weight_ut;
	}
	
}
