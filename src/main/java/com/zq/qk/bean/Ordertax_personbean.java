/*
 * Holds one display row for a tax payment list. Each row joins the payment's id, amount, order id
 * and status with one good's image, title, price and count. The is_title and is_bottom flags mark
 * whether the row opens or closes its group. Values are set once through the eleven-argument
 * constructor and can be changed through the setters.
 */
package com.zq.qk.bean;

public class Ordertax_personbean {
	private String id;//'缴纳税费ID',
	private String pay_amount;//'支付金额',
	private String orderid;//'订单号',
	private String good_img;
	private String good_title;
	private String good_price;
	private String good_shuliang;
	/**
	 * Stored as a String, so using it as a count needs a parse by the caller.
	 */
	private String goods_num;//该订单下商品个数
	private boolean is_title;
	private boolean is_bottom;//该订单下商品是否是最后一个包裹
	private String status;//状态  0:待缴纳 1:待审核 2:已缴纳 3:退款
	/**
	 * Arguments are assigned by position, and nine of the eleven are Strings, so swapping two of
	 * them compiles without error. This is the only constructor, so every instance must supply all
	 * eleven values.
	 */
	public Ordertax_personbean(String id,String pay_amount,String orderid,String good_img,String good_title,String good_price,String good_shuliang,String goods_num,boolean is_title,boolean is_bottom,String status){
		this.id=id;
		this.pay_amount=pay_amount;
	    this.orderid=orderid;
		this.good_img=good_img;
		this.good_title=good_title;
		this.good_price=good_price;
		this.good_shuliang=good_shuliang;
		this.goods_num=goods_num;
		this.is_title=is_title;
		this.is_bottom=is_bottom;
		this.status=status;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPay_amount() {
		return pay_amount;
	}
	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getGood_img() {
		return good_img;
	}
	public void setGood_img(String good_img) {
		this.good_img = good_img;
	}
	public String getGood_title() {
		return good_title;
	}
	public void setGood_title(String good_title) {
		this.good_title = good_title;
	}
	public String getGood_price() {
		return good_price;
	}
	public void setGood_price(String good_price) {
		this.good_price = good_price;
	}
	public String getGood_shuliang() {
		return good_shuliang;
	}
	public void setGood_shuliang(String good_shuliang) {
		this.good_shuliang = good_shuliang;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public boolean isIs_title() {
		return is_title;
	}
	public void setIs_title(boolean is_title) {
		this.is_title = is_title; 
	}
	public boolean isIs_bottom() {
		return is_bottom;
	}
	public void setIs_bottom(boolean is_bottom) {
		this.is_bottom = is_bottom;
	}
	
	
}
