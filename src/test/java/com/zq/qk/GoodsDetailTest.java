/*
 * Drives the goods detail screen from the home page on a tall screen: openFromHomeAd finds the ad
 * by its exact text, climbs to its AdapterView and clicks the item there, then follow returns the
 * GoodsDetail that opened. The first test checks the title and prices, then taps cells in the two
 * SKU attribute grids and reads back the price and the cart button label. It also toggles goods
 * 1026 as a favourite on the server and checks the tab colour. The second test adds the default
 * SKU to the session cart and checks the count badge.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Goods detail (price, SKU choice, favourite) and adding to the cart. A tall screen shows the home page's goods ads. */
@Config(qualifiers = "w360dp-h1200dp")
public class GoodsDetailTest extends AppTestCase {

	/** Starts the launcher and taps the home page's goods ad named {@code adName}. */
	private GoodsDetail openFromHomeAd(String adName) {
		// The ad must be a TextView inside an AdapterView item; find returns null when no text
		// matches, and the climb below then fails on the null.
		MainActivity main = launchMain();
		View ad = find(main.getWindow().getDecorView(), adName);
		// performItemClick needs the AdapterView's direct child, so the loop walks up from the
		// nested TextView until its parent is the AdapterView itself.
		while (!(ad.getParent() instanceof AdapterView)) {
			ad = (View) ad.getParent();
		}
		AdapterView<?> ads = (AdapterView<?>) ad.getParent();
		// The adapter position and the item id from the adapter make the click reach the
		// OnItemClickListener as a real tap would.
		int position = ads.getPositionForView(ad);
		ads.performItemClick(ad, position, ads.getItemIdAtPosition(position));
		return follow(main, GoodsDetail.class);
	}

	/**
	 * Searches depth first and returns the first TextView whose text equals text exactly, or null;
	 * contentEquals also accepts styled text.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the cell at position in the attribute view's grid, passing position as the id too;
	 * getChildAt takes a child index, which matches the position only while the grid shows its
	 * first item at index 0.
	 */
	private static void pick(View attrView, int position) {
		GridView grid = (GridView) attrView.findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/**
	 * The stored login has a non-empty password hash, so SaveCurUserConfig.isLogin is true before
	 * the screen opens; the cart test below sets no login.
	 */
	@Test
	public void detailShowsPriceSkuChoiceChangesPriceAndStockFavouriteToggles() {
		SaveCurUserConfig.setSessionId(app, "detail-session");
		SaveCurUserConfig.setUserInfo(app, "detail-session", DigestUtils.md5Hex("123456"), "13800000001", "", "小王", true, "1", "");
		GoodsDetail detail = openFromHomeAd("花王纸尿裤");
		View root = detail.getWindow().getDecorView();

		assertEquals("花王妙而舒纸尿裤", text(root, R.id.tv_title));
		// The default SKU shows 89 as the integer part of its price and a market price of ￥119.00.
		assertEquals("89", text(root, R.id.tv_current_price_integer));
		assertEquals("￥119.00", text(root, R.id.tv_market_price));
		assertEquals("加入购物车", text(root, R.id.tv_shoppingcat));

		// 尺码 S, 包装 三包 (5011_5022): 239, in stock
		pick(root.findViewById(R.id.view_sku_sub), 1);
		assertEquals("239", text(root, R.id.tv_current_price_integer));
		assertEquals("加入购物车", text(root, R.id.tv_shoppingcat));
		// 尺码 L with 三包 (5013_5022): 255, sold out
		pick(root.findViewById(R.id.view_sku_main), 2);
		assertEquals("255", text(root, R.id.tv_current_price_integer));
		// A sold-out SKU keeps the button but relabels it 已售罄.
		assertEquals("已售罄", text(root, R.id.tv_shoppingcat));

		root.findViewById(R.id.ll_collection).performClick();
		// The server is read only after settle(), so the favourite request has time to finish
		// first.
		settle();
		assertTrue(server.favouritesOf(1).contains(1026));
		root.findViewById(R.id.ll_collection).performClick();
		settle();
		assertFalse(server.favouritesOf(1).contains(1026));

		// 商品 / 详情 / 评价: the tapped tab keeps the selected colour
		TextView comments = (TextView) ((ViewGroup) root.findViewById(R.id.ll_tab_text)).getChildAt(2);
		comments.performClick();
		settle();
		assertEquals(detail.getResources().getColor(R.color.c2), comments.getCurrentTextColor());
	}

	@Test
	public void addToCartPutsTheSkuInTheSessionCartAndShowsTheCount() {
		// No login is set here; the cart is looked up by the session id that the app stores on
		// launch.
		GoodsDetail detail = openFromHomeAd("花王纸尿裤");
		View root = detail.getWindow().getDecorView();
		// The count badge stays hidden while the cart is empty.
		assertEquals(View.GONE, root.findViewById(R.id.tv_shopping_count).getVisibility());

		root.findViewById(R.id.tv_shoppingcat).performClick();
		settle();
		// Advances the paused main looper by two seconds, so that tasks posted with a delay of up
		// to two seconds run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		List<ShopState.CartRow> cart = server.cartOf(SaveCurUserConfig.getSessionId(app));
		assertEquals(1, cart.size());
		// With no SKU picked, the default SKU 1021 goes in with quantity 1, and the badge then
		// shows "1".
		assertEquals(1021, cart.get(0).skuId);
		assertEquals(1, cart.get(0).buyNum);
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_shopping_count).getVisibility());
		assertEquals("1", text(root, R.id.tv_shopping_count));
	}
}
