/*
 * Holds a category tree: a return code, a list of top-level categories each with its own child
 * list, and an int array.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class NewsCenterCategories {
	public int retcode;
	public ArrayList<NewsCategory> data;
	public int[] extend;
	
	public static class NewsCategory {
		public int id;
		public String title="";
		public String url="";	
		public int type;		
		public String url1="";
		public String dayurl;
		public String weekurl;
		public String excurl;
		
		/**
		 * children starts as an empty list, unlike data and extend, which stay null until
		 * assigned.
		 */
		public ArrayList<ChildNewsCate> children = new ArrayList<ChildNewsCate>();;
	}
	
	public static class ChildNewsCate{
		public int id;
		public String title="";
		public String url="";	
		public int type;
		
	}
}
