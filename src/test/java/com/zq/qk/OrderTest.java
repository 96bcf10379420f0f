/*
 * Walks checkout, payment and the order screens, starting from the main tabs or from the intents
 * the app sends, against the test server. Tests log in through the server first, then use the
 * server's own endpoints to fill the cart or submit orders, so each screen opens with known data.
 * The helpers share the session field: login() sets it, and get() adds it to every later request.
 * Assertions read both the screens' texts and the server's state, which other threads change, so
 * direct reads of that state are done under its lock.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.qk.component.activity.order.LogisticsInfo;
import com.zq.qk.component.activity.order.OrderDetailActivity;
import com.zq.qk.component.activity.order.OrderListActivity;
import com.zq.qk.component.activity.order.Pay;
import com.zq.qk.component.activity.order.PaySuccess;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.component.activity.order.SettlementCoupon;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.ShoppingCart;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;
import com.zq.qk.utils.ShoppingCartPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * Checkout, pay, orders and their review, started from the launcher (cart tab, me tab) or with the
 * intents the app itself sends, against the server stand-in. User 13800000001 (password 123456) has the default address 1 and the coupon
 * 满99减10 (user coupon 1).
 */
public class OrderTest extends AppTestCase {

	/**
	 * Sent as the password at login and stored as the saved password digest.
	 */
	private static final String PWD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
	/**
	 * Null until login(); once it is set, get() appends it as s_app_id.
	 */
	private String session;

	/** Logs the user in at the server and stores the login as LoginActivity does after a login. */
	private void login() throws Exception {
		JsonObject d = get("/v1/user/login?account=13800000001&password=" + PWD_MD5).getAsJsonObject("data");
		session = d.get("sessionId").getAsString();
		SaveCurUserConfig.setUserInfo(app, session, PWD_MD5, d.get("user_name").getAsString(), d.get("avatar_img").getAsString(),
			d.get("user_nick").getAsString(), true, d.get("userId").getAsString(), d.get("email").getAsString());
	}

	/**
	 * The path must already carry a query, because the session is appended with '&' rather than
	 * '?'.
	 */
	private JsonObject get(String pathAndQuery) throws Exception {
		String url = server.baseUrl() + pathAndQuery + (session == null ? "" : "&s_app_id=" + session);
		try (InputStream in = new URL(url).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Puts one of each SKU into the user's cart and returns the cart ids, "1,2". */
	private String cartIdsOf(int... skuIds) throws Exception {
		StringBuilder ids = new StringBuilder();
		for (int sku : skuIds) {
			get("/v1/cart/addCart?goodsId=" + sku + "&buyNum=1");
			List<ShopState.CartRow> cart = server.cartOf(session);
			ids.append(ids.length() == 0 ? "" : ",").append(cart.get(cart.size() - 1).cartId);
		}
		return ids.toString();
	}

	/** An unpaid order to address 1 made from the given cart ids, as the settlement submits it. */
	private String submitOrder(String cartIds) throws Exception {
		// A single package that holds all the cart ids, URL-encoded so the JSON survives as one
		// query value; couponId=0 submits the order without a coupon.
		String packs = URLEncoder.encode("[{\"cartIds\":\"" + cartIds + "\"}]", "UTF-8");
		return get("/v1/order/submitOrder?addressId=1&couponId=0&type=1&payKind=alipay&fromType=3&packListJson=" + packs)
			.getAsJsonObject("data").get("orderId").getAsString();
	}

	/** Puts the SKUs in the cart and settles them all from the cart tab. */
	private Settlement settleFromCart(int... skuIds) throws Exception {
		cartIdsOf(skuIds);
		uncheck(skuIds);
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_shoppingcat).performClick();
		settle();
		View cart = main.cartFragment.getView();
		cart.findViewById(R.id.cb_selectall).performClick();
		cart.findViewById(R.id.btn_jiesuan).performClick();
		settle();
		Settlement s = follow(main, Settlement.class);
		later();
		return s;
	}

	/** The cart's check marks are kept in prefs by goodsId (a process-wide instance): start unchecked. */
	private void uncheck(int... skuIds) {
		// Must run before getInstance(), which reads that process-wide instance.
		ShoppingCartPrefsUtils.initializeInstance(app);
		for (int id : skuIds) {
			ShoppingCartPrefsUtils.getInstance().removeKey("" + id);
		}
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().visible().get();
		later();
		return a;
	}

	/** Settles, also running what the screens post with a delay (totals after 300 ms, list pages after 200 ms). */
	private void later() {
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
	}

	/** The order list as the personal centre opens it, with orderState. */
	private OrderListActivity orderList(int orderState) {
		Intent i = new Intent(app, OrderListActivity.class);
		i.putExtra("orderState", orderState);
		return start(OrderListActivity.class, i);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Reads under the state's lock because server threads change the coupon list.
	 */
	private ShopState.UserCoupon userCoupon(int id) {
		synchronized (server.state()) {
			for (ShopState.UserCoupon c : server.state().userCoupons) {
				if (c.id == id) {
					return c;
				}
			}
		}
		return null;
	}

	@Test
	public void checkoutMakesOrderFromTwoCartGoodsWithCoupon() throws Exception {
		login();
		// 498 + 59 of one Korean shop, free freight above 299, tax 11.9%: 557 + 66.28
		Settlement s = settleFromCart(1031, 1041);
		assertTrue(screen(s).containsAll(List.of("王小明", "浙江省 杭州市 西湖区 文三路100号 310000", "雪花秀滋盈肌本润颜霜 50ml", "悦诗风吟绿茶面膜 10片")));
		assertEquals("￥623.28", text(s, R.id.tv_pay_amount));
		assertEquals("(1张可用)", text(s, R.id.tv_coupon_available_number));

		s.findViewById(R.id.rl_coupon).performClick();
		Intent toCoupons = shadowOf(s).peekNextStartedActivityForResult().intent;
		SettlementCoupon coupons = start(SettlementCoupon.class, toCoupons);
		assertTrue(screen(coupons).containsAll(List.of("可用优惠券(1)", "满99减10")));
		ViewGroup pager = coupons.findViewById(R.id.view_pager);
		// Of the pager's lists, only the usable one has rows; clicking its first row picks the
		// coupon.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = pager.getChildAt(i).findViewById(R.id.list_coupon);
			if (list.getAdapter().getCount() > 0) {
				shadowOf(list).performItemClick(0);
			}
		}
		// The coupon screen's result is handed back by hand, because the two activities are built
		// separately.
		shadowOf(s).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		later();
		assertEquals("已抵用￥10.00", text(s, R.id.tv_used_condition));
		// 623.28 − 10.00 = 613.28 once the coupon applies.
		assertEquals("￥613.28", text(s, R.id.tv_pay_amount));

		s.findViewById(R.id.rl_alipay_pay).performClick();
		s.findViewById(R.id.btn_commit).performClick();
		settle();
		List<ShopState.Order> orders = server.ordersOf(1);
		assertEquals(1, orders.size());
		assertEquals(613.28, orders.get(0).payAmount, 0.001);
		assertEquals(10, orders.get(0).couponAmount, 0.001);
		// The used coupon now has status 2 and the ordered rows have left the cart.
		assertEquals(2, userCoupon(1).status);
		assertTrue(server.cartOf(session).isEmpty());
		// the payment stand-in answers unpaid: the failed pay page of the new order
		Pay pay = follow(s, Pay.class);
		assertEquals("支付失败", text(pay, R.id.tv_title_text));
		assertEquals(orders.get(0).id, text(pay, R.id.tv_order_number));
		assertEquals("￥613.28", text(pay, R.id.tv_pay_amount));
	}

	@Test
	public void rewardCodeOnTheCouponScreenListsEachCouponOnce() throws Exception {
		login();
		// the mask alone is below 满99减10, so that coupon is unusable
		Settlement s = settleFromCart(1041);
		s.findViewById(R.id.rl_coupon).performClick();
		SettlementCoupon coupons = start(SettlementCoupon.class, shadowOf(s).peekNextStartedActivityForResult().intent);
		assertTrue(screen(coupons).toString(), screen(coupons).containsAll(List.of("可用优惠券(0)", "不可用优惠券(1)")));
		((TextView) coupons.findViewById(R.id.et_code)).setText("QK2016");
		coupons.findViewById(R.id.tv_receive).performClick();
		later();
		// The claimed coupon joins the usable list while the old one stays unusable.
		assertTrue(screen(coupons).toString(), screen(coupons).containsAll(List.of("新人礼券 满50减15", "可用优惠券(1)", "不可用优惠券(1)")));
	}

	@Test
	public void unpaidAnswerShowsFailedPayAndOrderStaysUnpaid() throws Exception {
		login();
		// two shops make two packages, which leaves only Alipay
		String orderId = submitOrder(cartIdsOf(1031, 1081));
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_personal_center).performClick();
		later();
		main.findViewById(R.id.waiting_payment_view).performClick();
		OrderListActivity list = follow(main, OrderListActivity.class);
		later();
		list.findViewById(R.id.tv_order_pay).performClick();
		settle();
		Pay pay = follow(list, Pay.class);
		assertEquals("订单支付", text(pay, R.id.tv_title_text));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_order_pay_timeout_tip).getVisibility());
		assertEquals(orderId, text(pay, R.id.tv_order_number));
		assertEquals("￥610.72", text(pay, R.id.tv_pay_amount));
		// With two packages the WeChat row is hidden and only Alipay remains.
		assertEquals(View.GONE, pay.findViewById(R.id.rl_wechat_pay).getVisibility());

		pay.findViewById(R.id.btn_commit).performClick();
		settle();
		pay = follow(pay, Pay.class);
		assertEquals("支付失败", text(pay, R.id.tv_title_text));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_failed_tip).getVisibility());
		assertEquals(orderId, text(pay, R.id.tv_order_number));
		// Status 1 means the order is still unpaid after the failed payment.
		assertEquals(1, server.order(orderId).status);

		// Makes the next payment answer paid, so the second commit reaches the success page that
		// lists both packages.
		PayTask.answerNextPaidForTest();
		pay.findViewById(R.id.btn_commit).performClick();
		settle();
		PaySuccess done = follow(pay, PaySuccess.class);
		assertTrue(screen(done).containsAll(List.of("支付成功", orderId, "包裹1：", "由【首尔美妆店】发货", "预计7至12个工作日送达",
			"包裹2：", "由【东京药妆店】发货")));
	}

	@Test
	public void ordersListByStatusAndCancelWithReason() throws Exception {
		login();
		String unpaid = submitOrder(cartIdsOf(1041));
		String shipped = submitOrder(cartIdsOf(1081));
		// The second order is paid and then shipped, so it leaves the unpaid tab for the receiving
		// tab.
		server.markOrderPaid(shipped);
		server.markOrderShipped(shipped);

		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_personal_center).performClick();
		later();
		System.out.println("ME " + screen(main));
		assertEquals("1", text(main, R.id.tv_waiting_payment_number));
		assertEquals("1", text(main, R.id.tv_not_receiving_number));
		main.findViewById(R.id.waiting_payment_view).performClick();
		OrderListActivity list = follow(main, OrderListActivity.class);
		later();
		assertEquals("待付款", text(list, R.id.tv_title_text));
		assertTrue(screen(list).toString(), screen(list).containsAll(List.of(unpaid, "等待付款", "取消订单", "立即付款")));
		assertFalse(screen(list).contains(shipped));

		list.findViewById(R.id.tv_order_cancel).performClick();
		settle();
		Dialog reasons = ShadowDialog.getLatestDialog();
		assertTrue(texts(reasons.getWindow().getDecorView()).toString(), texts(reasons.getWindow().getDecorView()).containsAll(List.of("我不想买了", "拍错了，重新拍", "重复下单", "其它原因")));
		// Picks the second reason (list position 1); the server records it as reason 2 and the
		// order as status 9.
		shadowOf((ListView) reasons.findViewById(R.id.cancel_order_listview)).performItemClick(1);
		later();
		assertEquals(9, server.order(unpaid).status);
		assertEquals(2, server.order(unpaid).cancelReason);
		// The cancelled order was the only unpaid one, so the list shows its empty view.
		assertEquals(View.VISIBLE, list.findViewById(R.id.not_order_view).getVisibility());

		List<String> receiving = screen(orderList(3));
		assertTrue(receiving.containsAll(List.of("待收货", shipped, "已发货", "查看物流", "确认收货")));
		assertFalse(receiving.contains(unpaid));
		List<String> all = screen(orderList(0));
		assertTrue(all.containsAll(List.of(unpaid, shipped)));

		// 收货后待评价: 立即评价 opens the review with the order's goods linked, so its recent-buy row reads 取消关联
		synchronized (server.state()) {
			server.order(shipped).packs.get(0).status = 8;
			server.order(shipped).status = 8;
		}
		OrderListActivity toReview = orderList(8);
		toReview.findViewById(R.id.tv_order_pay).performClick();
		ReleaseActivity review = follow(toReview, ReleaseActivity.class);
		ListView recent = review.findViewById(R.id.goods_list);
		// The review screen opens with the order's goods already linked, so the recent-buy row
		// offers to unlink them.
		assertEquals("取消关联", ((TextView) recent.getAdapter().getView(0, null, recent).findViewById(R.id.tv_relevance)).getText().toString());
	}

	@Test
	public void shippedPackageDetailShowsLogisticsConfirmsAndBuysAgain() throws Exception {
		login();
		// two shops, two packages; the second is the toothpaste from the Tokyo shop
		String orderId = submitOrder(cartIdsOf(1031, 1081));
		server.markOrderPaid(orderId);
		server.markOrderShipped(orderId);
		// Index 1 is the second package, the one shipped by the second shop.
		ShopState.Pack pack = server.order(orderId).packs.get(1);

		OrderListActivity list = orderList(3);
		((ListView) list.findViewById(R.id.order_parcel_listview)).getChildAt(1).performClick();
		OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent);
		assertTrue(screen(detail).containsAll(List.of("包裹详情", "王小明", "已审核", "花王美白牙膏 165g", "支付宝", pack.id, "确认收货")));
		// The detail page shows only this package's goods, not the other package's.
		assertFalse(screen(detail).contains("雪花秀滋盈肌本润颜霜 50ml"));

		detail.findViewById(R.id.ll_logistics_info).performClick();
		LogisticsInfo logistics = follow(detail, LogisticsInfo.class);
		assertTrue(screen(logistics).containsAll(List.of("【东京药妆店】 发货", "顺丰速运", pack.logisticNumber, "订单已提交，等待付款")));

		detail.findViewById(R.id.tv_order_pay).performClick();
		settle();
		// Confirming receipt marks only this package as 8, and the order moves to status 3.
		assertEquals(8, server.order(orderId).packs.get(1).status);
		assertEquals(3, server.order(orderId).status);
		assertTrue(screen(detail).containsAll(List.of("交易完成", "重新购买")));

		// The cancel button now reads buy again: it refills the cart with this package's goods
		// only and opens the cart.
		detail.findViewById(R.id.tv_order_cancel).performClick();
		settle();
		assertEquals(ShoppingCart.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		List<ShopState.CartRow> cart = server.cartOf(session);
		assertEquals(1, cart.size());
		assertEquals(1081, cart.get(0).skuId);
	}

	@Test
	public void orderListLoadsTheNextPageAtTheEndAndStopsAfterAShortPage() throws Exception {
		login();
		// Eleven orders are more than the first page holds, so the oldest is missing until the
		// next page loads.
		String oldest = submitOrder(cartIdsOf(1081));
		for (int i = 0; i < 10; i++) {
			submitOrder(cartIdsOf(1081));
		}
		OrderListActivity list = orderList(0);
		ListView rows = list.findViewById(R.id.content_view);
		assertEquals(1, server.hits("/v1/order/getOrderList"));
		assertFalse(screen(list).contains(oldest));

		// Selecting the last row loads the next page; the second page comes back short, so a later
		// selection at the end sends no third request.
		rows.setSelection(rows.getAdapter().getCount() - 1);
		later();
		assertEquals(2, server.hits("/v1/order/getOrderList"));
		assertTrue(screen(list).contains(oldest));

		rows.setSelection(rows.getAdapter().getCount() - 1);
		later();
		assertEquals(2, server.hits("/v1/order/getOrderList"));
	}
}
