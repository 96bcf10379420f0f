/*
 * Defines integer order status codes and nested package status codes and turns them into display
 * text and text colors. The static methods look up string resources for each code, while an
 * instance resolves four colors once in its constructor for setPackStatusTextColor. For packages,
 * an unpaid order takes precedence over the package's own status, so the text and the color agree.
 */
package com.zq.qk.config;

import android.content.Context;
import android.widget.TextView;

import com.zq.qk.R;

/**
 * 订单状态
 */
public class OrderStatus {
	/**
	 * ORDER_ALL is a filter value with no message, so getOrderStatusMsg returns "" for it; codes 5
	 * to 7 are not defined.
	 */
	public static final int ORDER_ALL = 0;// 全部订单
	public static final int ORDER_NO_PAY = 1;// 未付款订单
	public static final int ORDER_ALREADY_PAID = 2;// 已付款订单
	public static final int ORDER_SHIPPED = 3;// 已发货订单
	public static final int ORDER_RETURN_GOODS = 4;// 已退货订单
	public static final int ORDER_COMPLETE = 8;// 已完成订单
	public static final int ORDER_CANCEL_FORGROUND = 9;// 已取消订单(前端)
	public static final int ORDER_CANCEL_BACKGROUND = 10;// 已取消订单(后台)
	public static final int ORDER_CANCEL_TIMEOUT = 11;// 超时取消的订单
	private Context context;

	/* 字体颜色 */
	private int red;
	private int orange;
	private int green;
	private int gray;

	/**
	 * The four colors are resolved once here, so setPackStatusTextColor does no resource lookups
	 * per call; a changed color resource needs a new instance.
	 */
	public OrderStatus(Context context) {
		this.context = context;
		red = context.getResources().getColor(R.color.red_f03c8c);
		orange = context.getResources().getColor(R.color.orange_FFA500);
		green = context.getResources().getColor(R.color.green_0CBE0C);
		gray = context.getResources().getColor(R.color.gray_666);
	}

	/**
	 * 包裹状态
	 */
	public static class PackageStatus {
		public static final int PACK_WAIT_PAY = 1;// 等待付款
		public static final int PACK_WAIT_SHIPPED = 2;// 待出货
		public static final int PACK_HAD_BEEN_SHIPPED = 3;// 已经出货
		public static final int PACK_PART_SHIPPED = 4;// 部分出货
		public static final int PACK_COMPLETE = 8;// 已完成包裹
		public static final int PACK_CANCEL_FORGROUND = 9;// 已取消包裹(前台)
		public static final int PACK_CANCEL_BACKGROUND = 10;// 已取消包裹(后台)
		public static final int PACK_CANCEL_TIMEOUT = 11;// 超时取消的包裹
	}

	/**
	 * 获取订单状态
	 * 
	 * @param context
	 * @param orderStatus
	 * @return
	 */
	public static String getOrderStatusMsg(Context context, int orderStatus) {
		String msg = "";
		// Any code without a case, including ORDER_ALL, leaves msg as "".
		switch (orderStatus) {
		case ORDER_NO_PAY:
			msg = context.getResources().getString(R.string.waiting_for_payment);
			break;
		case ORDER_ALREADY_PAID:
			msg = context.getResources().getString(R.string.order_had_been_paid);
			break;
		case ORDER_SHIPPED:
			msg = context.getResources().getString(R.string.order_has_been_shipped);
			break;
		case ORDER_RETURN_GOODS:
			msg = context.getResources().getString(R.string.order_return_goods);
			break;
		case ORDER_COMPLETE:
			msg = context.getResources().getString(R.string.order_has_been_complete);
			break;
		case ORDER_CANCEL_FORGROUND:
		// The three cancel codes fall through to one shared message.
		case ORDER_CANCEL_BACKGROUND:
		case ORDER_CANCEL_TIMEOUT:
			msg = context.getResources().getString(R.string.order_has_been_cancel);
			break;
		}
		return msg;
	}

	/**
	 * 获取包裹状态文本
	 * 
	 * @param context
	 * @param orderStatus
	 *            订单状态
	 * @param packageStatus
	 *            包裹状态
	 * @return
	 */
	public static String getPackStatusMsg(Context context, int orderStatus, int packageStatus) {
		String msg = "";
		// Example: order status 1 with package status 3 gives the waiting-for-payment text, not
		// has-been-shipped.
		if (orderStatus == ORDER_NO_PAY) {// 订单还没付款
			msg = context.getResources().getString(R.string.waiting_for_payment);
		} else {
			// A package code without a case returns "".
			switch (packageStatus) {
			case PackageStatus.PACK_WAIT_PAY:
				msg = context.getResources().getString(R.string.waiting_for_payment);
				break;
			case PackageStatus.PACK_WAIT_SHIPPED:
				msg = context.getResources().getString(R.string.waiting_for_shipped);
				break;
			case PackageStatus.PACK_HAD_BEEN_SHIPPED:
				msg = context.getResources().getString(R.string.has_been_shipped);
				break;
			case PackageStatus.PACK_PART_SHIPPED:
				msg = context.getResources().getString(R.string.pack_part_shipped);
				break;
			case PackageStatus.PACK_COMPLETE:
				msg = context.getResources().getString(R.string.has_been_complete);
				break;
			case PackageStatus.PACK_CANCEL_FORGROUND:
			case PackageStatus.PACK_CANCEL_BACKGROUND:
			case PackageStatus.PACK_CANCEL_TIMEOUT:
				msg = context.getResources().getString(R.string.has_been_cancel);
				break;
			}
		}
		return msg;
	}

	/**
	 * 根据包裹状态 改变文本显示颜色
	 * 
	 * @param tv
	 *            内容显示控件
	 * @param orderStatus
	 *            订单状态
	 * @param packageStatus
	 *            包裹状态
	 */
	public void setPackStatusTextColor(TextView tv, int orderStatus, int packageStatus) {
		// Uses the same precedence as getPackStatusMsg, so an unpaid order is red whatever the
		// package status.
		if (orderStatus == ORDER_NO_PAY) {// 订单还没付款
			tv.setTextColor(red);
		} else {
			switch (packageStatus) {
			case PackageStatus.PACK_WAIT_PAY:
				tv.setTextColor(red);
				break;
			case PackageStatus.PACK_WAIT_SHIPPED:
				tv.setTextColor(orange);
				break;
			case PackageStatus.PACK_HAD_BEEN_SHIPPED:
				tv.setTextColor(green);
				break;
			// Gray covers part shipped, complete, cancelled and unknown codes; for example,
			// package 4 shows part-shipped text in gray.
			default:
				tv.setTextColor(gray);
				break;
			}
		}

	}
}
