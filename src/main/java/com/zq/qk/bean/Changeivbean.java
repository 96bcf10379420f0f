/*
 * Response holder keeping a status, a data string and an app id as plain text.
 */
package com.zq.qk.bean;

public class Changeivbean {
	public String data;
	public String s_app_id;
	public String status;

}
