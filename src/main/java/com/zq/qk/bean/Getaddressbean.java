/*
 * Response model for a user's saved addresses. Each Addressinfo holds recipient, phone, region,
 * postcode and identity-card fields, with flags such as is_default kept as strings.
 */
package com.zq.qk.bean;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class Getaddressbean extends BaseResponseTemp {

	public ArrayList<Addressinfo> data;

	public static class Addressinfo {
		public String address;
		public String brand_id;
		public String consignee;
		public String id;
		public String idcard;
		public String idcard_1;
		public String idcard_2;
		public String idcard_status;
		public String is_default;
		public String mobile;
		public String province;
		public String user_id;
		public String zipcode;

	}
}
