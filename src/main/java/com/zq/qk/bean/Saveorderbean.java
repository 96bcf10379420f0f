/*
 * Pairs a status string with data, a String order number.
 */
package com.zq.qk.bean;

public class Saveorderbean {
	public String status;
	public String data;// 返回订单编号
}
