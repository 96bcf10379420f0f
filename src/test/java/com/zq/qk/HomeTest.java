/*
 * Checks MainActivity's shell and home tab against the embedded server. The first test seeds a
 * visitor session with a cart row and walks the tab bar, the badge and the two-press back exit.
 * The second checks that the slide bar and pages come from the server's ad data and that a country
 * ad opens CountryPage. Server hit counters confirm which endpoints the screens called, and
 * recursive helpers find views by text or by type.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.CountryPage;
import com.zq.qk.component.service.HeartbeatService;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.mycustomview.homepage.FirstPageBoutiqueContentView;
import com.zq.qk.mycustomview.homepage.FirstPageCountryView;
import com.zq.qk.server.ShopState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The main screen's tabs, badge and double-back exit; the home tab's pages and ads. */
public class HomeTest extends AppTestCase {

	/** A visitor whose cart holds 3 items starts the app, switches tabs and leaves with two backs. */
	@Test
	public void mainScreenTabsBadgeAndDoubleBackExit() {
		// Builds a visitor session whose cart holds 3 of goods 101's first SKU. It is stored under
		// the state's lock and its id saved on the device, so the app starts with it.
		ShopState.Session visitor = new ShopState.Session();
		visitor.id = "visitor-with-cart";
		ShopState.CartRow row = new ShopState.CartRow();
		row.cartId = 9001;
		row.skuId = server.state().goods.get(101).skus.get(0).id;
		row.buyNum = 3;
		visitor.cart.add(row);
		synchronized (server.state()) {
			server.state().sessions.put(visitor.id, visitor);
		}
		SaveCurUserConfig.setSessionId(app, visitor.id);

		MainActivity main = launchMain();
		TextView badge = main.findViewById(R.id.tv_shopping_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		// The badge comes from a single getCartCount call made at launch.
		assertEquals(1, server.hits("/v1/cart/getCartCount"));
		assertTrue(main.homeFragment.isVisible());

		main.findViewById(R.id.rl_tab_category).performClick();
		settle();
		assertTrue(main.categoryFragment.isVisible());
		assertFalse(main.homeFragment.isVisible());
		// A selected tab uses colour c1 and its "selected" icon; the others use c4 and the normal
		// icon.
		int selected = main.getResources().getColor(R.color.c1);
		int normal = main.getResources().getColor(R.color.c4);
		assertEquals(selected, ((TextView) main.findViewById(R.id.tv_tab_category)).getCurrentTextColor());
		assertEquals(normal, ((TextView) main.findViewById(R.id.tv_tab_main)).getCurrentTextColor());
		assertEquals(R.drawable.firstpage_bottomtabbar_category_selected, iconOf(main, R.id.iv_tab_category_icon));
		assertEquals(R.drawable.firstpage_bottomtabbar_headpage_nomal, iconOf(main, R.id.iv_tab_main_icon));

		main.findViewById(R.id.rl_tab_shoppingcat).performClick();
		settle();
		assertTrue(main.cartFragment.isVisible());
		assertFalse(main.categoryFragment.isVisible());
		// Switching tabs leaves the badge as it was.
		assertEquals("3", badge.getText().toString());

		main.findViewById(R.id.rl_tab_main).performClick();
		settle();
		assertTrue(main.homeFragment.isVisible());
		assertFalse(main.cartFragment.isVisible());

		// The first back only shows the quit toast. A second back finishes the screen and stops
		// HeartbeatService.
		back(main);
		assertEquals(main.getString(R.string.app_quit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/** The home tabs and pages come from the server's ad data; a country ad opens the country page. */
	@Test
	public void homeTabsPagesAndAdTarget() {
		MainActivity main = launchMain();
		ViewGroup slideBar = main.findViewById(R.id.view_slidebar);
		List<String> titles = texts(slideBar);
		assertEquals(Arrays.asList("首页", "母婴", "美妆", "居家", "健康"), titles);

		View first = main.homeFragment.getPages().get(0).getContentView();
		List<String> firstTexts = texts(first);
		assertTrue(firstTexts.toString(), firstTexts.containsAll(Arrays.asList("日本馆", "韩国馆", "澳洲馆")));
		// 精品推荐的商品条: 服务器的商品, 不是"更多"格
		ListView list = first.findViewById(R.id.content_view);
		// Scrolls near the end so the boutique rows are attached and laid out, then back to the
		// top. Later the country view is read as attached child 1.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> boutique = texts(list);
		assertTrue(boutique.toString(), boutique.contains("雪花秀丝绒口红"));
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();

		// 点"母婴": 翻到母婴页, 它从 getHomeBaby 取数据
		findText(slideBar, "母婴").performClick();
		// The page change animates, so 200ms of idle lets the pager arrive before the page loads
		// its data.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
		assertEquals(1, main.homeFragment.view_pager.getCurrentItem());
		assertEquals(1, server.hits("/v1/ad/getHomeBaby"));
		List<String> babyTexts = texts(main.homeFragment.getPages().get(1).getContentView());
		assertTrue(babyTexts.toString(), babyTexts.contains("\t\t\t宝宝用品 海外直供"));

		// 居家页的专题块重用时仍只有一条分隔条, 在商品条之下
		findText(slideBar, "居家").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
		ListView house = main.homeFragment.getPages().get(3).getContentView().findViewById(R.id.content_view);
		int subject = 0;
		// Steps through adapter positions until one builds a FirstPageBoutiqueContentView block.
		while (!(house.getAdapter().getView(subject, null, house) instanceof FirstPageBoutiqueContentView)) {
			subject++;
		}
		ViewGroup block = (ViewGroup) house.getAdapter().getView(subject, null, house);
		// Binding again with the block as convertView reuses it. The asserts check that reuse did
		// not add rows: one child that holds four.
		house.getAdapter().getView(subject, block, house);
		assertEquals(1, block.getChildCount());
		assertEquals(4, ((ViewGroup) block.getChildAt(0)).getChildCount());

		// 首页的"日本馆"打开国家馆页
		findText(slideBar, "首页").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
		// With the list back at the top, attached child 1 is the country view.
		FirstPageCountryView countries = (FirstPageCountryView) list.getChildAt(1);
		GridView grid = findGrid(countries);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		CountryPage country = follow(main, CountryPage.class);
		// The country page gets the ad's target id as a string extra, and the ad info endpoint was
		// called once.
		assertEquals("31", country.getIntent().getStringExtra("TARGET_ID_KEY"));
		assertEquals(1, server.hits("/app.php?m=ad&f=getAdInfoByPage"));
	}

	private static void back(MainActivity main) {
		// A back press is a down and an up event; idling runs whatever they post.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int iconOf(MainActivity main, int id) {
		// Reads the resource id the icon's drawable was made from, through Robolectric's drawable
		// shadow.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches exactly, or null.
	 */
	private static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first search that returns the first GridView in the tree, or null.
	 */
	private static GridView findGrid(View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView found = findGrid(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
