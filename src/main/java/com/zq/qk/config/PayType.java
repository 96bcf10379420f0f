/*
 * Payment channel codes for WeChat and Alipay, given as both string and integer constants.
 */
package com.zq.qk.config;

public class PayType {
	
	/**  微信支付 */
	public static final String WECHAT_PAY = "wxpay";
	
	/**  支付宝支付 */
	public static final String ALIPAY_PAY="alipay";
	
	/**  微信支付 */
	public static final int WECHAT = 1;
	
	/**  支付宝支付 */
	public static final int ALIPAY = 2;

}
