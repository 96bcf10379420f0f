/*
 * Holds a status and one message record in data with sender, recipient, title, content and status
 * strings.
 */
package com.zq.qk.bean;

public class Insideletterdetailbean {

	public ilinfos data;
	public String status;
	
	public static class ilinfos{
		public String content;
		public String ct;
		public String from_user;
		public String id;
		public String mt;
		public String status;
		public String title;
		public String to_user;
	}
	
}
