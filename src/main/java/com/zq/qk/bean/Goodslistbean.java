/*
 * Models a goods list reply that extends BaseResponse, with data holding a list of Goods and a
 * cat_index of filter rows. Brand and shop rows are grouped, by name_first and by country_name
 * respectively, each over lists of catindexdetail, while the other rows list catindexdetail
 * directly. The row types implement Serializable, so they can be passed through standard
 * serialization.
 */
package com.zq.qk.bean;

import com.zq.qk.bean.goods.Goods;
import com.zq.qk.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Goodslistbean extends BaseResponse {

	public goodslist data;

	public static class goodslist {
		public catindex cat_index;
		public ArrayList<Goods> list;
	}

	/**
	 * Seven filter lists; any of them may be null when absent.
	 */
	public static class catindex {
		public ArrayList<BrandRow> brand_row;
		public ArrayList<catindexdetail> cat2_row;
		public ArrayList<catindexdetail> cat_row;
		public ArrayList<catindexdetail> local_row;
		public ArrayList<catindexdetail> ship_row;
		public ArrayList<ShopRow> shop_row;
		public ArrayList<catindexdetail> type_row;
	}

	/**
	 * Groups shop entries under one country_name.
	 */
	public static class ShopRow implements Serializable {

		public List<catindexdetail> shop_list;
		public String country_name;
	}

	/**
	 * Groups brand entries under one name_first value.
	 */
	public static class BrandRow implements Serializable {

		public String name_first;

		public List<catindexdetail> brand_list;
	}

	/**
	 * One filter entry; it carries logo and image fields for brands, shops and categories alike,
	 * so most fields stay null for a given kind.
	 */
	public static class catindexdetail implements Serializable {

		public String app_img;

		public String country_id;

		public String first_name;

		public String id;

		public String img;

		public String logo;

		public String logo2;

		public String name;

		public String shop_logo;

		public String shop_logo2;

		/**
		 * A Boolean object, not a primitive, so it is null until set and unboxing it unchecked
		 * throws NullPointerException.
		 */
		public Boolean isSelected;

	}
}
