/*
 * Holds attribute groups, each with child options, alongside a price list in which each entry maps
 * an attr_values string to a price.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Sizedetailbean {
	public String status;
	public allinfo data;

	public static class allinfo {
		public ArrayList<attrinfo> attr_info;
		public ArrayList<price> price_cn;
	}

	public static class attrinfo {
		public String id;
		public String name;
		public ArrayList<childs> child;
	}
	public static class price {
		public String id;
		public String attr_values;
		public String price;
	}
	public static class childs {
		public String id;
		public String name;
	}
}
