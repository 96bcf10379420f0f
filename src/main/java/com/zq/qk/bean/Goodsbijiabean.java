package com.zq.qk.bean;

import java.util.ArrayList;

/**
 * Price-comparison entries; price is a string for display.
 */
public class Goodsbijiabean {

	public ArrayList<bijia> data;
	public String status;
	
	public static class bijia{
		public String price;
		public String shop_logo;
		public String shop_name;
	}
	
}
