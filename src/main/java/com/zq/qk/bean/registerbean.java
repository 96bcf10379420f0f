/*
 * Registration response with a numeric status, a message and an app id.
 */
package com.zq.qk.bean;

public class registerbean {
	public int status;
	public String msg;
	public String s_app_id;
}
