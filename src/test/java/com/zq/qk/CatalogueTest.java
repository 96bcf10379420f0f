/*
 * Walks the catalogue screens as a user would, comparing shown texts and list contents with the
 * server's catalogue. Every test starts from launchMain, either on the category tab or on the home
 * tab, and moves between screens with follow, or with followForResult and returnResult for screens
 * that return a result. find and lookUp locate a visible TextView by exact text. tap and clickItem
 * route clicks through a list's item click when the text sits in a row. goods reads titles from
 * the grid's adapter because the grid lays out only on-screen rows, while texts reads only
 * laid-out views. The three goods names are used throughout, and their prices and sales back the
 * sort checks.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.BrandPopupWindow;
import com.zq.qk.component.activity.goods.CountryPage;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.component.activity.goods.GoodsScreening;
import com.zq.qk.component.activity.goods.ScreeningBrand;
import com.zq.qk.component.activity.goods.SearchGoods;
import com.zq.qk.component.activity.goods.TopicsActivity;
import com.zq.qk.mycustomview.homepage.FirstPageCountryView;
import com.zq.qk.mycustomview.homepage.FirstPageSubjectView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The category tab, search and the goods list from the launcher's category tab,
 * the topic and country pages from the home ads, against the server stand-in's catalogue.
 */
public class CatalogueTest extends AppTestCase {

	/**
	 * The price and sales noted here are what the sort assertions rely on.
	 */
	private static final String CREAM = "雪花秀滋盈肌本润颜霜 50ml"; // 498, 销量 310
	private static final String MASK = "悦诗风吟绿茶面膜 10片"; // 59, 销量 990
	private static final String LIPSTICK = "雪花秀丝绒口红"; // 268

	/** Categories lead to a goods list; a brand under a category and one from the A-Z list open the brand page. */
	@Test
	public void categoryTabLeadsToGoodsListsAndBrandPages() {
		MainActivity main = categoryTab();
		View tab = main.getWindow().getDecorView();
		// Top-level categories and their subcategories must be on screen together.
		assertTrue(texts(tab).containsAll(List.of("母婴", "美妆", "奶粉辅食", "护肤", "彩妆")));
		// the list ends 85 dp above the bottom of the tab's content, once
		int[] classesAt = new int[2], contentAt = new int[2];
		View classes = tab.findViewById(R.id.classification_list), content = main.findViewById(R.id.fl_content);
		classes.getLocationInWindow(classesAt);
		content.getLocationInWindow(contentAt);
		// The gap between the bottom of the list and the bottom of the content must equal 85 dp as
		// converted by CommonUtil.dip2px; a missing or doubled margin fails.
		assertEquals(com.zq.qk.utils.CommonUtil.dip2px(main, 85), contentAt[1] + content.getHeight() - classesAt[1] - classes.getHeight());

		find(tab, "护肤").performClick();
		GoodsList list = follow(main, GoodsList.class);
		List<String> shown = texts(root(list));
		assertTrue(shown.contains(CREAM) && shown.contains(MASK));
		// Adapter order, which is the server's default order.
		assertEquals(List.of(CREAM, MASK), goods(list));

		// 品牌: 左边选美妆, 展开 "护肤", 韩国的品牌里点雪花秀
		find(tab, "品牌").performClick();
		settle();
		clickItem((ListView) tab.findViewById(R.id.brand_left_lv), "美妆");
		settle();
		ExpandableListView groups = (ExpandableListView) tab.findViewById(R.id.classification_brand_list);
		// Expands the first group, which is 护肤 here, by clicking its header at position 0.
		groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
		settle();
		// The brand list only exists inside the expanded group, so it is looked up under groups.
		clickItem((ListView) groups.findViewById(R.id.brand_list), "雪花秀");
		GoodsList brandPage = follow(main, GoodsList.class);
		assertTrue(texts(root(brandPage)).contains("雪花秀，韩国高端韩方护肤品牌。"));
		assertEquals(List.of(CREAM, LIPSTICK), goods(brandPage));
		// the brand intro scrolls away with the grid, so the goods rows come on screen
		GridView brandGrid = ((PullToRefreshGridView) brandPage.findViewById(R.id.list_pull_refresh)).getRefreshableView();
		// Scrolling to the last item lays out the goods rows below the brand intro, because texts
		// sees only laid-out children.
		brandGrid.setSelection(brandGrid.getAdapter().getCount() - 1);
		settle();
		assertTrue(texts(brandGrid).containsAll(List.of(CREAM, LIPSTICK)));

		// A-Z 全部品牌
		find(tab, "A-Z 全部品牌").performClick();
		settle();
		BrandPopupWindow popup = follow(main, BrandPopupWindow.class);
		List<String> az = texts(root(popup));
		assertTrue(az.indexOf("爱他美") < az.indexOf("花王") && az.indexOf("花王") < az.indexOf("Swisse"));
		clickItem((ListView) popup.findViewById(R.id.brand_list), "花王");
		// The brand page is started by the popup activity, not by main.
		GoodsList kao = follow(popup, GoodsList.class);
		assertEquals(List.of("花王妙而舒纸尿裤", "花王美白牙膏 165g"), goods(kao));
	}

	/** Hot keywords from the server, a search by hot keyword and by typed text, the history kept. */
	@Test
	public void searchByHotKeywordAndTypedTextKeepsHistory() {
		MainActivity main = categoryTab();
		main.findViewById(R.id.lin_search).performClick();
		SearchGoods search = follow(main, SearchGoods.class);
		// Every hot keyword the server holds must be shown.
		assertTrue(texts(root(search)).containsAll(server.state().hotKeywords));

		find(root(search), "雪花秀").performClick();
		GoodsList found = follow(search, GoodsList.class);
		// The chosen keyword is carried into the goods list's search box.
		assertEquals("雪花秀", ((EditText) found.findViewById(R.id.goodslist_search)).getText().toString());
		assertEquals(List.of(CREAM, LIPSTICK), goods(found));

		((EditText) search.findViewById(R.id.et_search)).setText("韩国");
		search.findViewById(R.id.tv_search_determine).performClick();
		GoodsList korea = follow(search, GoodsList.class);
		// 韩国 matches all three goods, in the server's order.
		assertEquals(List.of(CREAM, MASK, LIPSTICK), goods(korea));

		// 再次打开搜索: 历史里最新的在前
		main.findViewById(R.id.lin_search).performClick();
		SearchGoods again = follow(main, SearchGoods.class);
		ListView history = (ListView) again.findViewById(R.id.search_history);
		assertEquals(View.VISIBLE, again.findViewById(R.id.lin_search_history).getVisibility());
		// The first two history entries, newest first.
		assertEquals(List.of("韩国", "雪花秀"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1)));
		clickItem(history, "雪花秀");
		assertEquals(List.of(CREAM, LIPSTICK), goods(follow(again, GoodsList.class)));
	}

	/** Sort by sales and by price both ways, screen by brand, pull up for the next page, list and grid, open a goods. */
	@Test
	public void goodsListSortsScreensPagesAndOpensGoods() {
		MainActivity main = categoryTab();
		find(root(main), "护肤").performClick();
		GoodsList list = follow(main, GoodsList.class);
		View view = list.findViewById(R.id.goods_list_view);
		assertTrue(shownBefore(list, CREAM, MASK)); // 默认 (后台顺序)

		find(view, "销量").performClick();
		settle();
		// Sales sort is descending: 990 for MASK comes before 310 for CREAM.
		assertTrue(shownBefore(list, MASK, CREAM)); // 990 > 310
		view.findViewById(R.id.lin_goods_price).performClick();
		settle();
		// The first price tap sorts ascending, 59 before 498; the second tap reverses it.
		assertTrue(shownBefore(list, MASK, CREAM)); // 59 < 498
		view.findViewById(R.id.lin_goods_price).performClick();
		settle();
		assertTrue(shownBefore(list, CREAM, MASK));

		// 筛选: 品牌选雪花秀
		view.findViewById(R.id.lin_goods_screening).performClick();
		// The screening page is opened with startActivityForResult, so its request is kept for
		// returnResult.
		GoodsScreening screening = followForResult(list, GoodsScreening.class);
		screening.findViewById(R.id.brand).performClick();
		ScreeningBrand brands = followForResult(screening, ScreeningBrand.class);
		clickItem((ListView) brands.findViewById(R.id.screening_brand_list), "雪花秀");
		assertEquals("雪花秀", ((TextView) brands.findViewById(R.id.tv_selected_brand)).getText().toString());
		brands.findViewById(R.id.btn_complete).performClick();
		// The brand choice goes back to the screening page first, then the screening result goes
		// back to the list.
		returnResult(brands, screening);
		assertEquals("雪花秀", ((TextView) screening.findViewById(R.id.tv_brand_tag)).getText().toString());
		screening.findViewById(R.id.btn_complete).performClick();
		returnResult(screening, list);
		assertEquals(List.of(CREAM), goods(list));
		// The chosen brand shows as a tag; 清空 removes it and restores both goods.
		assertTrue(texts(view.findViewById(R.id.horizon_gridview)).contains("雪花秀"));
		find(view, "清空").performClick();
		settle();
		assertEquals(List.of(CREAM, MASK), goods(list));

		// 上拉: 第 2 页没有商品, 显示没有更多
		int before = server.hits("/v1/goods/getGoodsList");
		pullUp(view.findViewById(R.id.list_pull_refresh));
		assertEquals(before + 1, server.hits("/v1/goods/getGoodsList"));
		GridView grid = ((PullToRefreshGridView) view.findViewById(R.id.list_pull_refresh)).getRefreshableView();
		// The footer is only laid out once the grid is scrolled to its end.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		settle();
		assertTrue(texts(view).contains("没有更多商品了"));
		// An empty second page leaves the loaded goods unchanged.
		assertEquals(List.of(CREAM, MASK), goods(list));

		// 列表/大图切换, 点商品进详情
		grid.setSelection(0);
		list.findViewById(R.id.iv_view_style).performClick();
		settle();
		// The style button toggles between one and two columns.
		assertEquals(1, grid.getNumColumns());
		list.findViewById(R.id.iv_view_style).performClick();
		settle();
		assertEquals(2, grid.getNumColumns());
		clickItem(grid, MASK);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the goods id as a string, "104" for MASK.
		assertEquals("104", detail.getStringExtra("TARGET_ID_KEY"));
	}

	/** The home tab's country ad opens its country page, whose brand hall opens a brand page; its topic ad opens the topic, whose goods and brand tiles open detail and brand pages. */
	@Test
	public void homeAdsOpenCountryAndTopicPages() {
		MainActivity main = launchMain();
		tap(root(main), "韩国馆");
		CountryPage korea = follow(main, CountryPage.class);
		// Opening the country page makes exactly one request to the ad endpoint.
		assertEquals(1, server.hits("/app.php?m=ad&f=getAdInfoByPage"));
		GridView goodsGrid = ((PullToRefreshGridView) korea.findViewById(R.id.grid_pull_refresh)).getRefreshableView();
		// The grid's adapter is a wrapper, so it is unwrapped to count only the goods cells.
		android.widget.ListAdapter cells = ((android.widget.WrapperListAdapter) goodsGrid.getAdapter()).getWrappedAdapter();
		assertEquals(3, cells.getCount());
		// getView with no recycled view builds a fresh row, so rows that are off screen can still
		// be read; the price is expected split into "￥", "498" and ".00".
		List<String> cream = texts(cells.getView(0, null, goodsGrid));
		assertTrue(cream.toString(), cream.containsAll(List.of(CREAM, "￥", "498", ".00", "￥650.00", "韩国", "首尔美妆店")));
		assertTrue(texts(cells.getView(1, null, goodsGrid)).contains(MASK) && texts(cells.getView(2, null, goodsGrid)).contains(LIPSTICK));
		AdapterView<?> brandHall = (AdapterView<?>) korea.findViewById(R.id.grid_view_brand);
		assertEquals(2, brandHall.getCount());
		// The first tile of the brand hall is 雪花秀.
		brandHall.performItemClick(brandHall.getChildAt(0), 0, 0);
		GoodsList brandPage = follow(korea, GoodsList.class);
		assertTrue(texts(root(brandPage)).contains("雪花秀"));
		assertEquals(List.of(CREAM, LIPSTICK), goods(brandPage));

		// 首页专题块的第二张图: 居家好物专题
		View country = byClass(root(main), FirstPageCountryView.class);
		ListView home = (ListView) country.getParent();
		View subject = null;
		for (int i = 0; subject == null && i < home.getCount(); i++) {
			home.setSelection(i);
			settle();
			subject = byClass(home, FirstPageSubjectView.class);
		}
		List<View> images = new java.util.ArrayList<>();
		for (View v : all(subject)) {
			// Only images with click listeners count, so the second of them is the 居家好物专题 ad.
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				images.add(v);
			}
		}
		images.get(1).performClick();
		TopicsActivity topic = follow(main, TopicsActivity.class);
		assertEquals("居家好物专题", ((TextView) topic.findViewById(R.id.tv_title_text)).getText().toString());
		assertTrue(texts(root(topic)).containsAll(List.of("日本好物", "象印不锈钢保温杯 480ml", "花王美白牙膏 165g")));

		tap(root(topic), "花王美白牙膏 165g");
		Intent detail = shadowOf(topic).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("108", detail.getStringExtra("TARGET_ID_KEY"));

		// 品牌图块 (四列) 的第二块: 花王
		ViewGroup blocks = (ViewGroup) topic.findViewById(R.id.view_topics);
		// The fourth block of the topic page holds the brand tile grid as its first child; index 1
		// is 花王.
		AdapterView<?> tiles = (AdapterView<?>) ((ViewGroup) blocks.getChildAt(3)).getChildAt(0);
		tiles.performItemClick(tiles.getChildAt(1), 1, 1);
		GoodsList kao = follow(topic, GoodsList.class);
		assertEquals(List.of("花王妙而舒纸尿裤", "花王美白牙膏 165g"), goods(kao));
	}

	private MainActivity categoryTab() {
		// Launches the app and switches to the category tab, settling so its requests complete.
		MainActivity main = launchMain();
		main.findViewById(R.id.rl_tab_category).performClick();
		settle();
		return main;
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The shown view whose text is {@code text}. */
	private static TextView find(View v, String text) {
		// Fails with the missing text instead of returning null.
		TextView t = lookUp(v, text);
		if (t == null) {
			throw new AssertionError("not shown: " + text);
		}
		return t;
	}

	/**
	 * Depth-first in child order, skipping views that are not VISIBLE along with their whole
	 * subtree; returns the first exact match.
	 */
	private static TextView lookUp(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = lookUp(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Taps the shown text as a finger does: the row of the list it sits in, or the nearest view that takes clicks. */
	private void tap(View root, String text) {
		View v = find(root, text);
		// Climbs from the text view to the nearest ancestor with a click listener, unless it
		// reaches a list row first, whose click goes to the list's item listener.
		while (!v.hasOnClickListeners()) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				// Rows are recycled, so the adapter position comes from the list, not from the
				// child index.
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
			v = parent;
		}
		v.performClick();
	}

	/**
	 * Pre-order, including views that are not visible; byClass filters those with isShown.
	 */
	private static List<View> all(View v) {
		List<View> out = new java.util.ArrayList<>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(all(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	private static View byClass(View root, Class<?> type) {
		for (View v : all(root)) {
			// isShown also requires every ancestor to be visible and attached, so a block scrolled
			// out of the list is not found.
			if (type.isInstance(v) && v.isShown()) {
				return v;
			}
		}
		return null;
	}

	/** Taps the row of {@code list} that shows {@code text}, as a finger does. */
	private void clickItem(AdapterView<?> list, String text) {
		// Only laid-out rows are searched, so the row must be on screen; its adapter position
		// comes from getPositionForView.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (lookUp(row, text) != null) {
				int pos = list.getPositionForView(row);
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Starts the activity {@code from} asked for with startActivityForResult, keeping its request. */
	private <T extends Activity> T followForResult(Activity from, Class<T> expected) {
		// Peeked before follow, which consumes the plain started-activity intent, so the request
		// code stays available to returnResult.
		ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		T a = follow(from, expected);
		requests.put(a, next);
		return a;
	}

	/**
	 * A new map per test, since JUnit creates a new instance for each test method.
	 */
	private final java.util.Map<Activity, ShadowActivity.IntentForResult> requests = new java.util.HashMap<>();

	/** Hands the result {@code done} finished with back to {@code to}, as the system does. */
	private void returnResult(Activity done, Activity to) {
		assertTrue(done.isFinishing());
		// The original request intent lets the receiving activity match the result to its request
		// code.
		shadowOf(to).receiveResult(requests.get(done).intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		settle();
	}

	/** Drags the list up past its end, as a finger does. */
	private void pullUp(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// A 200 px upward drag in 100 ms, from y 300 to 100, which pulls from the end of the list.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		settle();
	}

	/**
	 * Both must be shown, and first must come before second in layout order; rows that are not
	 * laid out are not seen.
	 */
	private static boolean shownBefore(Activity a, String first, String second) {
		List<String> shown = texts(root(a));
		return shown.contains(first) && shown.contains(second) && shown.indexOf(first) < shown.indexOf(second);
	}

	/** The goods the list holds, in order (the grid lays out only the rows on screen). */
	private static List<String> goods(GoodsList list) {
		GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.list_pull_refresh)).getRefreshableView();
		// The cast assumes the grid's adapter is a WrapperListAdapter around the goods adapter.
		android.widget.ListAdapter a = ((android.widget.WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			// Every item is expected to be a GoodsNew; its title is the shown goods name.
			out.add(((com.zq.qk.bean.goods.GoodsNew) a.getItem(i)).title);
		}
		return out;
	}
}
