/*
 * Response holding a status and a list of feedback types, each with an id and a name.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Feedbackbean {
	public String status;
	public ArrayList<feedtype> data;

	public static class feedtype {
		public String id;
		public String name;

	}
}
