package com.zq.qk.config;

/**
 * 统计分析事件名称
 */
public class EventName {
	
	/**提交订单按钮点击事件*/
	public final static String BTN_COMMIT_ORDER_CLICK = "btn_commit_order_click";
	/**结算按钮点击事件*/
	public final static String BTN_SHOPPINGCART_JIESUAN_CLICK = "btn_shoppingcart_jiesuan_click";
	/**支付按钮点击事件*/
	public final static String BTN_PAY_CLICK = "btn_pay_click";
	
	/**订单支付成功*/
	public final static String PAY_SUCCESS = "pay_success";
	

}
