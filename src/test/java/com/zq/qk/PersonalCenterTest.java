/*
 * Walks the "me" tab's screens, favourites, coupons, messages and settings, against the test
 * server after logging in through it. Each test opens the launcher activity, switches to the me
 * tab and follows the activities it starts, checking both the views and the server's state. The
 * activity controller is kept so a test can pause and resume the main screen and watch it refresh.
 * Two recursive view searches find a TextView by its text and a ListView by its adapter type.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.adapter.settings.MsgAdapter;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.order.CouponActivity;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.settings.InsideLetterDetail;
import com.zq.qk.component.activity.settings.MessageActivity;
import com.zq.qk.component.activity.settings.MyfavoriteActivity;
import com.zq.qk.component.activity.settings.Settings;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** From the "me" tab: favourites, coupons, messages, settings. */
public class PersonalCenterTest extends AppTestCase {

	/**
	 * Kept from openMe() so a test can pause and resume the main screen later.
	 */
	private ActivityController<MainActivity> mainController;

	/** Logs in on the server as LoginActivity does and stores the login as the app does after it. */
	static void loginAs(String account, String md5, String nick, int userId) {
		// Any failure becomes an AssertionError, so callers need no throws clause.
		try (InputStream in = new URL(server.baseUrl() + "/v1/user/login?account=" + account + "&password=" + md5).openStream()) {
			JsonObject data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
				.getAsJsonObject("data");
			SaveCurUserConfig.setUserInfo(RuntimeEnvironment.getApplication(), data.get("sessionId").getAsString(), md5, account, "",
				nick, true, "" + userId, "");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void loginAsWang() {
		loginAs("13800000001", "e14fcd72fc01736928c70c08a0328de5", "小王", 1);
	}

	/** The launcher, then the "me" tab. */
	private MainActivity openMe() {
		// The package's launch intent starts the same activity a launcher would.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible();
		settle();
		MainActivity main = mainController.get();
		main.findViewById(R.id.rl_tab_personal_center).performClick();
		settle();
		return main;
	}

	private static View me(MainActivity main) {
		return main.pcFragment.getView();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void favouritesListRemoveOneAndOpenGoods() {
		loginAsWang();
		MainActivity main = openMe();
		me(main).findViewById(R.id.rl_collection_entrance_view).performClick();
		MyfavoriteActivity fav = follow(main, MyfavoriteActivity.class);
		GridView grid = (GridView) fav.findViewById(R.id.favorite_grid);
		assertEquals(2, grid.getChildCount());
		String first = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();

		// Edit mode shows the choose marks; one chosen item is then removed at the server and from
		// the grid.
		click(fav, R.id.tv_right2); // 编辑
		grid.getChildAt(0).findViewById(R.id.iv_goods_choose).performClick();
		click(fav, R.id.tv_remove_favorite);
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.favouritesOf(1).size());
		assertEquals(1, grid.getChildCount());
		assertFalse(texts(grid).contains(first));

		// The one remaining favourite opens the goods detail with its id as a string extra.
		int goodsId = server.favouritesOf(1).get(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = shadowOf(fav).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("" + goodsId, next.getStringExtra("TARGET_ID_KEY"));

		// Removing the last favourite empties the grid and hides the delete bar.
		grid.getChildAt(0).findViewById(R.id.iv_goods_choose).performClick();
		click(fav, R.id.tv_remove_favorite);
		settle();
		assertTrue(server.favouritesOf(1).isEmpty());
		assertEquals(0, grid.getChildCount());
		assertEquals(View.GONE, fav.findViewById(R.id.lin_delete_operation).getVisibility());
	}

	@Test
	public void couponsClaimByCodeAndWrongCode() {
		loginAsWang();
		MainActivity main = openMe();
		// User 1 starts with one usable and one expired coupon.
		assertEquals("1张可用", ((TextView) me(main).findViewById(R.id.coupon_usable_number)).getText().toString());
		me(main).findViewById(R.id.rl_coupon_entrance_view).performClick();
		CouponActivity coupons = follow(main, CouponActivity.class);
		List<String> shown = texts(coupons.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("可使用(1)") && shown.contains("已过期(1)") && shown.contains("满99减10"));

		TextView code = (TextView) coupons.findViewById(R.id.et_code);
		code.setText("QK2016");
		click(coupons, R.id.tv_receive);
		settle();
		assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
		shown = texts(coupons.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("可使用(2)") && shown.contains("新人礼券 满50减15"));
		int wangs = 0;
		for (ShopState.UserCoupon c : server.state().userCoupons) {
			wangs += c.userId == 1 ? 1 : 0;
		}
		// Two coupons from the start plus the one just claimed: 2 + 1 = 3.
		assertEquals(3, wangs);

		code.setText("NOPE99");
		click(coupons, R.id.tv_receive);
		settle();
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the usable count unchanged.
		assertTrue(texts(coupons.getWindow().getDecorView()).contains("可使用(2)"));
	}

	@Test
	public void lettersReadAndDeleteAndTheUnreadDot() {
		loginAsWang();
		MainActivity main = openMe();
		ImageView homeDot = (ImageView) main.homeFragment.getView().findViewById(R.id.iv_msg_hint);
		// The home tab's message icon starts in its unread state.
		assertEquals(R.drawable.main_topbar_msg_hint, shadowOf(homeDot.getDrawable()).getCreatedFromResId());
		ImageView dot = (ImageView) me(main).findViewById(R.id.iv_message);
		me(main).findViewById(R.id.iv_message).performClick();
		MessageActivity msgs = follow(main, MessageActivity.class);
		View root = msgs.getWindow().getDecorView();
		List<String> shown = texts(root);
		assertTrue(shown.toString(), shown.contains("评论(1)") && shown.contains("我家也在喝！") && shown.contains("赞了你的帖子"));
		// the newest like: 小李 (user 2) on post 4; the avatar opens the liker's page
		root.findViewById(R.id.iv_approval_msg_portrait).performClick();
		// The newest like comes from user 2, and its avatar opens that user's page.
		assertEquals(2, shadowOf(msgs).getNextStartedActivity().getIntExtra(PersonalHomepageActivity.USER_ID, 0));
		withText(root, "消息(3)").performClick();
		settle();
		ListView letters = listOf(root, MsgAdapter.class);
		assertEquals(3, letters.getChildCount());
		assertEquals("优惠活动", ((TextView) letters.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		// The first letter is unread, so its dot is visible.
		assertEquals(View.VISIBLE, letters.getChildAt(0).findViewById(R.id.iv_point).getVisibility());

		letters.performItemClick(letters.getChildAt(0), 0, 0);
		InsideLetterDetail detail = follow(msgs, InsideLetterDetail.class);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("优惠活动"));
		assertEquals("母婴专场满199减20，快来抢购！\n活动时间：3月1日 至 3月7日", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		// Opening the letter marks message 3 as read at the server and returns its id, as a
		// string, in the result.
		assertEquals(1, msgOf(3).status);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("3", shadowOf(detail).getResultIntent().getStringExtra(InsideLetterDetail.MSG_ID_KEY));
		detail.finish();
		settle();
		// The returned id hides the read letter's dot once the detail finishes.
		assertEquals(View.INVISIBLE, letters.getChildAt(0).findViewById(R.id.iv_point).getVisibility());

		// Deletes the second row, which removes message 2 at the server.
		letters.getChildAt(1).findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, msgOf(2));
		assertEquals(2, letters.getChildCount());

		// 回到主界面: 还有一封未读 (id 1), 红点仍在; 读完后消失
		mainController.pause().resume();
		settle();
		assertEquals(R.drawable.base_news_have_icon, shadowOf(dot.getDrawable()).getCreatedFromResId());
		// Marking message 1 read at the server directly, then resuming again, turns both icons
		// back to normal.
		msgOf(1).status = 1;
		mainController.pause().resume();
		settle();
		assertEquals(R.drawable.base_news_icon, shadowOf(dot.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.main_topbar_msg_normal, shadowOf(homeDot.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lettersLoadTheNextPageAtTheBottomUntilAShortPage() {
		// 22 new messages plus the user's 3 make 25, more than one page.
		for (int i = 0; i < 22; i++) {
			ShopState.Msg m = new ShopState.Msg();
			m.id = 500 + i;
			m.userId = 1;
			m.title = "通知" + i;
			m.content = "第" + i + "条";
			m.ct = 1400000000L + i;
			server.state().messages.add(m);
		}
		loginAsWang();
		MainActivity main = openMe();
		me(main).findViewById(R.id.iv_message).performClick();
		MessageActivity msgs = follow(main, MessageActivity.class);
		View root = msgs.getWindow().getDecorView();
		// The tab count shows the first page's 20 rows.
		withText(root, "消息(20)").performClick();
		settle();
		ListView letters = listOf(root, MsgAdapter.class);
		// Selecting the last loaded row (index 19) loads a second page of 5: 20 + 5 = 25.
		letters.setSelection(19);
		settle();
		assertTrue(texts(root).toString(), texts(root).contains("消息(25)"));
		assertEquals(2, server.hits("/v1/msg/getUserMsgList"));
		// The last page was short (5 < 20), so reaching its end sends no third request.
		letters.setSelection(24);
		settle();
		assertEquals(2, server.hits("/v1/msg/getUserMsgList"));
	}

	private static ShopState.Msg msgOf(int id) {
		for (ShopState.Msg m : server.state().messages) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Depth-first; returns the first TextView whose whole text matches, or null.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static ListView listOf(View v, Class<?> adapterType) {
		if (v instanceof ListView) {
			Object a = ((ListView) v).getAdapter();
			// A ListView with header or footer views wraps its adapter, so the wrapped one is
			// compared.
			if (a instanceof HeaderViewListAdapter) {
				a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			}
			if (adapterType.isInstance(a)) {
				return (ListView) v;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = listOf(((ViewGroup) v).getChildAt(i), adapterType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void settingsUpdateCheckAndClearCache() throws Exception {
		// A 4096-byte cache file ensures the cache size is not "0K" before clearing.
		File junk = new File(app.getCacheDir(), "img-cache.bin");
		try (FileOutputStream o = new FileOutputStream(junk)) {
			o.write(new byte[4096]);
		}
		MainActivity main = openMe();
		// 启动时自动检查更新: 服务器版本不比本机新, 不弹提示
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// 联系电话 → 呼叫: ACTION_CALL with the number, whose permission the manifest asks for
		me(main).findViewById(R.id.iv_contact_phone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_contact_call).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		// The call dialog starts ACTION_CALL with the tel number, and the manifest requests
		// CALL_PHONE.
		assertEquals(Intent.ACTION_CALL + " tel: 4000000000", call.getAction() + " " + call.getDataString());
		assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
			.contains(Manifest.permission.CALL_PHONE));
		me(main).findViewById(R.id.iv_setting).performClick();
		Settings settings = follow(main, Settings.class);
		TextView hint = (TextView) settings.findViewById(R.id.tv_upgrade_hint);
		assertEquals("已是最新版本", hint.getText().toString());
		assertEquals(View.GONE, settings.findViewById(R.id.tv_new).getVisibility());
		assertFalse("0K".equals(((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString()));

		// Clearing the cache resets the size to "0K" and deletes the file.
		click(settings, R.id.rl_cache);
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
		assertFalse(junk.exists());
	}
}
