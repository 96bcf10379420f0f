/*
 * Drives the app's request providers against the test server and records what reaches their
 * WebCallBack. Each test starts one call with a fresh Robolectric activity, then settles and reads
 * the collected Result. The last test swaps the shared server for one that keeps rejecting the
 * session, and restarts the shared server on the same port afterwards.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.sun.net.httpserver.HttpServer;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.goods.HotKeyword;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.server.ShopServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's HTTP layer (Provider, MyRequestParams, HttpExcutor, Gson beans) against the server. */
public class HttpLayerTest extends AppTestCase {

	/** What a WebCallBack received. */
	static class Result<T> implements WebCallBack<T> {
		/**
		 * Stays null unless onSuccess ran, so a test can tell which callback fired.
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
	 * A started Activity is the Context the providers take.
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
		// A failing status reaches onError rather than onSuccess, with the server's status as
		// exception code and its msg as message.
		assertEquals(0, r.error.getExceptionCode());
		assertEquals("密码错误", r.error.getMessage());
	}

	@Test
	public void expiredSessionLogsInSilentlyAndResends() {
		Activity a = activity();
		// Stores a session the server does not know, with the account and password digest, so the
		// first address request is rejected and the provider can log in again from these stored
		// values.
		SaveCurUserConfig.setUserInfo(a, "stale-session", DigestUtils.md5Hex("123456"), "13800000001", "", "小王", true, "1", "");
		Result<AdressList> r = new Result<>();
		AddressProvider.getInstance().getAddressList(a, r);
		settle();
		assertNull(r.error);
		// One login and two address requests: the rejected one and its resend.
		assertEquals(1, server.hits("/v1/user/login"));
		assertEquals(2, server.hits("/v1/address/getUserAddressList"));
		assertEquals(2, r.success.data.size());
		assertEquals(Integer.valueOf(1), server.state().sessions.get(SaveCurUserConfig.getSessionId(a)).userId);
	}

	@Test
	public void stillExpiredAfterTheSilentLoginReachesOnError() throws Exception {
		// a server that logs in but answers -1 to everything else
		int port = URI.create(server.baseUrl()).getPort();
		// Frees the port so the replacement can bind the address the app already uses.
		server.stop();
		AtomicInteger logins = new AtomicInteger();
		HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		expired.createContext("/", ex -> {
			boolean login = ex.getRequestURI().getPath().equals("/v1/user/login");
			if (login) {
				logins.incrementAndGet();
			}
			byte[] body = (login ? "{\"status\":1,\"data\":{\"sessionId\":\"s2\"}}" : "{\"status\":-1,\"msg\":\"请先登录\"}")
				.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		expired.start();
		try {
			Activity a = activity();
			SaveCurUserConfig.setUserInfo(a, "stale-session", DigestUtils.md5Hex("123456"), "13800000001", "", "小王", true, "1", "");
			Result<AdressList> r = new Result<>();
			AddressProvider.getInstance().getAddressList(a, r);
			// Polls for up to about two seconds (100 rounds of 20 ms) until onError arrives.
			for (int i = 0; i < 100 && r.error == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(-1, r.error.getExceptionCode());
			// Exactly one silent login: a resend that is still rejected goes to onError without a
			// second login.
			assertEquals(1, logins.get());
		} finally {
			// The shared server field is reassigned so later tests find a running server again.
			expired.stop(0);
			server = ShopServer.start(port);
		}
	}
}
