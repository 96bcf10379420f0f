/*
 * Integer codes for post categories: 0 for the recommended feed, 1 to 5 for topic categories.
 */
package com.zq.qk.config;

public class PostCatType {

	/**
	 * 宝贝
	 */
	public static final int BABY = 1;
	/**
	 * 美人
	 */
	public static final int BEAUTY = 2;
	/**
	 * 居家
	 */
	public static final int HOUSE = 3;
	/**
	 * 健康
	 */
	public static final int HEALTH = 4;
	/**
	 * 交友
	 */
	public static final int FRIEND = 5;
	/**
	 * 推荐
	 */
	public static final int RECOMMEND = 0;

}
