/*
 * Holds a status and a list of message records; ilinfos here is a separate type from
 * Insideletterdetailbean.ilinfos despite identical fields.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Insideletterlistbean {

	public insideinfo data;
	public String status;
	
	public static class insideinfo{
		public ArrayList<ilinfos> list;
	}
	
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
