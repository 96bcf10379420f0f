package com.zq.qk.bean;

import java.util.ArrayList;

/**
 * data is a single record and not a list, unlike OrderTaxListbean.
 */
public class OrderTaxdetailbean {
	public String status;
	public infos data;

	public static class infos {
		public String id;//'缴纳税费ID',
		  public String order_id;// '订单ID',
		  public String package_id;//包裹ID,
		  public String user_id;//用户ID
		  public String pay_id;//支付ID
		  /**
		   * This field exists only in the detail form and not in the list entries.
		   */
		  public String img;//缴纳税费图片
		  public String pay_amount;//支付金额
		  public String user_delete;//用户删除 0:否，1:是
		  /**
		   * Same String status codes as in the list form, so check them with equals.
		   */
		  public String status;//状态  0:待缴纳 1:待审核 2:已缴纳 3:退款
		  public String ct;//录入时间
		  public String mt;//最后修改时间
		  /**
		   * Nested the same way as in the list form: the package detail is reached through
		   * package_info.package_info.
		   */
		  public packinfos package_info;
	}
	
	public static class packinfos {
		public packinfosdetail package_info;
	    public orderinfos order;
	}
	public static class packinfosdetail {
		public String logistic_number;//物流单号
		public String user_id;//用户ID
		public String id;//包裹ID
		public String order_id;//订单ID
		public String logistic_id;//物流方式ID
		public String shop_name;//店铺名称
		public String shop_id;//店铺ID
		public String buy_num;//商品数
		public String goods_amount;//商品金额
		public String shipping_amount;//运费
		public String transport_amount;//运输保费
		public String direct_amount;//直邮费
		public String package_amount;//包裹金额
		/**
		 * Value 2 means duty-free, which is separate from 0 meaning no tax is due.
		 */
		public String need_tax;//是否需要缴纳关税 0:否，1:是，2:免税 
		public String ship_type;//运输方式(同DB_ship_type)
		public String ship_name;//运输名称
		public String package_img;//包裹图片
		public String country_name;
		public String package_status;
	    public ArrayList<taxgoods> goods;
		public String ct;
		public String mt;
	}
	
	public static class orderinfos {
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
	
	public static class taxgoods {
		public String id;//订单商品ID
		public String order_id;//订单ID
		public String package_id;//包裹ID
		public String goods_id;//商品ID
		public String attr_price_id;//商品属性价格ID
		public String user_id;//用户id
		public String buy_num;//购买数量
		public String goods_name;//商品名称
		public String goods_img;//商品图片
		public String img_url;//商品图片地址
		public String all_price;//总价钱
		public String goods_price;//当前价格
		public String is_comment;//是否已评论
		public String ct;
		public String mt;
	}
}
