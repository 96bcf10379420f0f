/*
 * Describes the detail of one package: a status plus data, which pairs a packageinfo with its
 * orderinfo. The package carries its goods lines, each with its own attribute list, and a list of
 * logistic entries made of info text and a date. All values are Strings and no list is
 * initialized, so a list that is never assigned stays null.
 */
package com.zq.qk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Packagedetailbean {
	public String status;
	public packagedetail data;

	public static class packagedetail {
		public packageinfo package_info;
		public orderinfo order;
	}
	
	public static class packageinfo {
		public String id;
		public String user_id;
		public String logistic_id;
		public String logistic_number;
		public String order_id;
		public String shop_name;
		public String shop_id;
		public String buy_num;
		public String goods_amount;
		public String all_transport_free_logistic;
		public String shipping_amount;
		public String transport_amount;
		public String direct_amount;
		public String package_amount;
		public String mt;
		public String ct;
		public String ship_type;
		public String logistic_name;
		public String country_name;
		public String country_flag_url;
		public String ship_name;
		public String package_status;
		public String package_img;
		public ArrayList<goodsinfo> goods;
		public ArrayList<logisticinfo> logistic_info;
	}
	
	public static class orderinfo {
		public String id;
		public String user_id;
		public String consignee;
		public String mobile;
		public String idcard;
		public String province;
		public String address;
		public String zipcode;
		public String note;
		public String goods_amount;
		public String shipping_amount;
		public String transport_amount;
		public String direct_amount;
		public String order_amount;
		public String pay_amount;
		public String order_status;
		public String pay_status;
		public String user_delete;
		public String pay_time;
		public String ct;
		public String mt;
	}
	
	public static class goodsinfo {
		public String id;
		public String order_id;
		public String package_id;
		public String goods_id;
		public String attr_price_id;
		public String user_id;
		public String buy_num;
		public String goods_name;
		public String goods_img;
		public String img_url;
		public String all_price;
		public String goods_price;
		public String is_comment;
	    /**
	     * Lists the attributes of one goods line, each given by attr_id, attr_name and
	     * attr_val_name.
	     */
	    public ArrayList<goodsattr> goods_attr;
		public String ct;
		public String mt;
	}
	/**
	 * Only logisticinfo implements Serializable, so it alone can go through Java serialization;
	 * the enclosing class and its other nested classes cannot be serialized this way.
	 */
	public static class logisticinfo implements Serializable{
		public String info;
		public String date;
	}
	public static class goodsattr {
	     public String attr_id;
	     public String attr_name;
	     public String attr_val_name;
	}
}
