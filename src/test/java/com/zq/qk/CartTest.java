/*
 * Checks the cart against the embedded server, both in MainActivity's cart tab and in the
 * standalone ShoppingCart screen. Items go into the cart through the addCart endpoint and their
 * check marks are cleared in prefs. UI clicks follow, and the test asserts both the rendered texts
 * and the server's cart rows. Helpers find a server cart row by SKU and a swipe row in the view
 * tree by the goods name it shows.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.ShoppingCart;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.component.activity.settings.UploadIDActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;
import com.zq.qk.swipemenu.library.swipemenuview.SwipeMenuLayout;
import com.zq.qk.utils.ShoppingCartPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** The cart tab shows the session's cart; quantity change and swipe delete go to the server. */
@Config(qualifiers = "w360dp-h640dp")
public class CartTest extends AppTestCase {

	private static final String MASK = "悦诗风吟绿茶面膜 10片"; // SKU 1041, 59.00, 首尔美妆店 (韩国直邮)
	private static final String VITAMIN = "Swisse 维生素C泡腾片 60片"; // SKU 1051, 99.00, 宁波保税仓

	@Test
	public void cartTabChangesQuantityAndDeletesBySwipe() throws Exception {
		MainActivity main = launchMain();
		String sid = SaveCurUserConfig.getSessionId(main);
		// The app must have set up a session at launch, because every cart call below uses its id.
		assertFalse("the app has a session", sid.isEmpty());
		addCart(sid, 1041);
		addCart(sid, 1051);
		uncheck(1041, 1051);

		main.findViewById(R.id.rl_tab_shoppingcat).performClick();
		settle();
		View cart = main.cartFragment.getView();
		List<String> shown = texts(cart);
		assertTrue(shown.toString(), shown.contains(MASK) && shown.contains(VITAMIN));
		// Each shipping origin gets its own group header and free-shipping line.
		assertTrue(shown.toString(), shown.containsAll(List.of("宁波保税区发货", "包邮", "韩国直邮发货", "直邮满¥299.00包邮")));

		cart.findViewById(R.id.cb_selectall).performClick();
		settle();
		// With both items checked at one unit each, the total is 59.00 + 99.00 = 158.00.
		assertTrue(texts(cart).toString(), texts(cart).contains("合计：¥158.00"));

		row(cart, MASK).findViewById(R.id.ib_number_plus).performClick();
		settle();
		// One more mask gives 158.00 + 59.00 = 217.00, and the server row's buyNum follows it to
		// 2.
		assertTrue(texts(cart).toString(), texts(cart).contains("合计：¥217.00"));
		assertEquals(2, cartRow(sid, 1041).buyNum);

		// the swipe menu of a goods row: 0 移入收藏, 1 删除
		ViewGroup menu = (ViewGroup) row(cart, VITAMIN).getChildAt(1);
		menu.getChildAt(1).performClick();
		settle();
		shown = texts(cart);
		assertFalse(shown.toString(), shown.contains(VITAMIN));
		// Removing the 99.00 row leaves 217.00 − 99.00 = 118.00, and the server keeps only the
		// mask row.
		assertTrue(shown.toString(), shown.contains(MASK) && shown.contains("合计：¥118.00"));
		assertEquals(1, server.cartOf(sid).size());
		assertEquals(1041, server.cartOf(sid).get(0).skuId);
	}

	@Test
	public void settleNeedsIdPhotosOnTheDefaultAddressOnlyForGoodsThatNeedThem() throws Exception {
		// 小李: his default address has no ID photos; the cart holds 爱他美 (needs them) and the mask
		String sid = "cart-settle";
		// The fixed session id is logged in on the server, and then the same user is stored on the
		// device. App and server agree without going through the login screen.
		SaveCurUserConfig.setSessionId(app, sid);
		get("/v1/user/login?sessionId=" + sid + "&account=13800000002&password=c3a5d5e3db1f84500ea96e43e1d80fe1");
		SaveCurUserConfig.setUserInfo(app, sid, "c3a5d5e3db1f84500ea96e43e1d80fe1", "13800000002", "", "小李", true, "2", "");
		addCart(sid, 1011);
		addCart(sid, 1041);
		uncheck(1011, 1041);
		// ShoppingCart is launched as its own activity here, not as the MainActivity tab.
		ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class, new Intent(app, ShoppingCart.class)).setup().visible().get();
		settle();
		cart.findViewById(R.id.cb_selectall).performClick();
		cart.findViewById(R.id.btn_jiesuan).performClick();
		settle();
		// One checked item needs ID photos and the default address has none, so settling starts
		// the upload screen with that address as an extra.
		assertEquals("该保税区需上传身份证照片", ShadowToast.getTextOfLatestToast());
		Intent upload = shadowOf(cart).getNextStartedActivity();
		assertEquals(UploadIDActivity.class.getName(), upload.getComponent().getClassName());
		assertTrue(upload.getStringExtra("address").contains("建国路88号"));

		// Unchecking the item that needs photos leaves only the mask. Settling now opens
		// Settlement, carrying just that row's cart id as a string.
		row(cart.getWindow().getDecorView(), "爱他美金装婴儿奶粉 900g").findViewById(R.id.cb_goods).performClick();
		cart.findViewById(R.id.btn_jiesuan).performClick();
		settle();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(Settlement.class.getName(), next.getComponent().getClassName());
		assertEquals("" + cartRow(sid, 1041).cartId, next.getStringExtra("CARTTIDS_KEY"));

		// the mask is taken off sale, so moving it to favourites fails: it stays in the cart
		synchronized (server.state()) {
			server.state().skus.remove(1041);
		}
		cart.findViewById(R.id.tv_right2).performClick();
		cart.findViewById(R.id.btn_addtofavorite).performClick();
		settle();
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		// Moving to favourites fails, and both server cart rows remain.
		assertEquals(2, server.cartOf(sid).size());
	}

	/**
	 * Sends a GET to the embedded server and fails the test unless the body contains "status":1. A
	 * rejected call stops the test here instead of at a later, less clear assert.
	 */
	private static String get(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
		try (InputStream in = c.getInputStream()) {
			String body = new String(in.readAllBytes(), "UTF-8");
			assertTrue(body, body.contains("\"status\":1"));
			return body;
		}
	}

	private void addCart(String sid, int skuId) throws Exception {
		get("/v1/cart/addCart?sessionId=" + sid + "&goodsId=" + skuId + "&buyNum=1");
	}

	/** The check marks are kept in prefs by goodsId (a process-wide instance): start unchecked. */
	private void uncheck(int... skuIds) {
		// The prefs singleton must be initialised before getInstance is used.
		ShoppingCartPrefsUtils.initializeInstance(app);
		for (int id : skuIds) {
			ShoppingCartPrefsUtils.getInstance().removeKey("" + id);
		}
	}

	private static ShopState.CartRow cartRow(String sid, int skuId) {
		for (ShopState.CartRow r : server.cartOf(sid)) {
			if (r.skuId == skuId) {
				return r;
			}
		}
		throw new AssertionError("no cart row for " + skuId);
	}

	/** The swipe row that shows {@code name}. */
	private static SwipeMenuLayout row(View v, String name) {
		// Depth-first search that returns the first SwipeMenuLayout whose text includes the name.
		// It returns null when nothing in the tree matches.
		if (v instanceof SwipeMenuLayout && texts(v).contains(name)) {
			return (SwipeMenuLayout) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SwipeMenuLayout r = row(((ViewGroup) v).getChildAt(i), name);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
