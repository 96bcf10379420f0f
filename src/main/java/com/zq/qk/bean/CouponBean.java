/*
 * Response model for a list of coupons, nested four levels deep. Each user coupon in data carries
 * a CouponInfo, which carries a CatInfo, which in turn links a CouponTypeInfo and an ActivityInfo.
 * Every value, amounts and times included, is kept as a String, so callers parse numbers
 * themselves.
 */
package com.zq.qk.bean;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class CouponBean extends BaseResponseTemp {
	public ArrayList<CouponData> data;

	/**
	 * One coupon held by a user; coupon_info holds the coupon's own record.
	 */
	public static class CouponData {
		public String ct;
		public String id;
		public String mt;
		public String coupon_id;
		public String source_id;
		public String status;
		public String use_time;
		public String user_id;
		/**
		 * The only field with an initial value, so it reads false until code sets it.
		 */
		public boolean isChecked = false;
		public CouponInfo coupon_info;
	}

	public static class CouponInfo {
		public String ctime;
		public String id;
		public String info_id;
		public String is_del;
		public String status;
		public String use_time_e;
		public String use_time_s;
		public String coupon_code;
		public CatInfo cat_info;

	}

	/**
	 * Category record with send and use time windows, counts and message texts, plus links to its
	 * type and activity.
	 */
	public static class CatInfo {
		public String activity_id;
		public String completion;
		public String ct;
		public String coupon_amount;
		public String coupon_cat_id;

		public String coupon_code;
		public String coupon_desc;
		public String coupon_title;
		public String end_time;
		public String id;
		public String is_del;
		public String message_desc;
		public String message_title;
		public String mt;
		public String notice_message;
		public String notice_sms;
		public String period_type;

		public String remark;
		public String restrict_notice;
		public String restrict_num;
		public String restrict_type;
		public String send_status;
		public String send_time_e;
		public String send_time_s;
		public String send_type;
		public String sms_desc;
		public String start_time;
		public String status;
		public String total_num;
		public String use_num;
		public String use_time_e;

		public String use_time_s;
		public String use_day;
		public String send_num;
		public CouponTypeInfo coupon_type_info;
		public ActivityInfo activity_info;
	}

	/**
	 * Type record in which amount_doorsill and coupon_amount are strings, like every other field
	 * here.
	 */
	public static class CouponTypeInfo {
		public String amount_doorsill;
		public String coupon_amount;
		public String coupon_title;
		public String coupon_type;
		public String ct;
		public String id;
		public String is_del;
		public String mt;
		public String remark;
		public String status;

	}

	public static class ActivityInfo {
		public String id;
		public String name;
		public String remark;
		public String status;
		public String time_s;
		public String url;
		public String time_e;

	}
}
