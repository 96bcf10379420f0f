package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.goods.HotKeyword;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's HTTP layer (Provider, MyRequestParams, HttpExcutor, Gson beans) against the server. */
public class HttpLayerTest extends AppTestCase {

	/** What a WebCallBack received. */
	static class Result<T> implements WebCallBack<T> {
		/**
		 * Only the last callback of each kind is kept. onPre is ignored.
		 */
		T success;
		HttpException error;

		@Override
		public void onPre() {
		}

		@Override
		public void onSuccess(T tmp) {
			success = tmp;
		}

		@Override
		public void onError(HttpException e) {
			error = e;
		}
	}

	/**
	 * The providers take an Activity. Each call builds a new, set-up one.
	 */
	private Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void successFillsTheBean() {
		Result<HotKeyword> r = new Result<>();
		GoodsProvider.getHotKeywords(activity(), null, HotKeyword.class, r);
		settle();
		assertNull(r.error);
		assertEquals(1, r.success.getStatus());
		assertTrue(r.success.data.contains("奶粉"));
	}

	@Test
	public void errorStatusReachesOnErrorWithTheServersMessage() {
		Result<Logininbean> r = new Result<>();
		AccountProvider.login(activity(), false, "13800000001", "wrong", r);
		settle();
		assertNull(r.success);
		// A failing server status arrives as code 0 with the server's own message.
		assertEquals(0, r.error.getExceptionCode());
		assertEquals("密码错误", r.error.getMessage());
	}

	@Test
	public void expiredSessionLogsInSilentlyAndResends() {
		Activity a = activity();
		SaveCurUserConfig.setUserInfo(a, "stale-session", DigestUtils.md5Hex("123456"), "13800000001", "", "小王", true, "1", "");
		Result<AdressList> r = new Result<>();
		AddressProvider.getInstance().getAddressList(a, r);
		settle();
		assertNull(r.error);
		// One silent login and one resend: two address list requests, a single success and no
		// error.
		assertEquals(1, server.hits("/v1/user/login"));
		assertEquals(2, server.hits("/v1/address/getUserAddressList"));
		assertEquals(2, r.success.data.size());
		// The session stored after the silent login belongs to user 1 at the server.
		assertEquals(Integer.valueOf(1), server.state().sessions.get(SaveCurUserConfig.getSessionId(a)).userId);
	}
}
