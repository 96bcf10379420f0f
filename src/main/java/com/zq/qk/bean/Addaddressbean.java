/*
 * Carries a status string and one address record in data, holding consignee, contact, region,
 * zipcode, default flag and id card fields, all as strings.
 */
package com.zq.qk.bean;

public class Addaddressbean {

	public addaddress data;
	public String status;
	
	public static class addaddress{
		public String address;
		public String consignee;
		public String ct;
		public String id;
		public String idcard;
		public String idcard_1;
		public String idcard_2;
		public String is_default;
		public String mobile;
		public String mt;
		public String province;
		public String user_id;
		public String zipcode;
	}
	
}
