/*
 * Holds an upload reply's status, msg and app id plus an id card pair; CarData and IdCard are
 * inner, not static, classes, so each instance needs an enclosing CardUpload to be created.
 */
package com.zq.qk.bean;

public class CardUpload {

	public CarData data;

	public String msg;

	public String s_app_id;

	public String status;

	public class CarData {
		public IdCard idcard;

		public Boolean result;
	}

	public class IdCard {
		public String idcard_1;

		public String idcard_2;
	}
}
