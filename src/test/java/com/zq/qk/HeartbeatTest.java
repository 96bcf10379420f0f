/*
 * Checks HeartbeatService against the test server. Launching the main screen only records a start
 * intent with Robolectric, so the test builds the service from that intent and starts it itself.
 * The first heartbeat leaves the session without a user. With the network cut for 1.5 s no doLogin
 * is sent, and restoring it must bring a login that sets user 1 on the same session. waitFor polls
 * every 25 ms for up to 200 rounds, about 5 s.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zq.qk.component.service.HeartbeatService;
import com.zq.qk.config.SaveCurUserConfig;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/** Started with the main screen, the heartbeat service keeps the session alive and logs in again when the network is back. */
public class HeartbeatTest extends AppTestCase {

	@Test
	public void heartbeatReachesServerAndLoginFollowsReconnect() throws Exception {
		launchMain();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(HeartbeatService.class.getName(), started.getComponent().getClassName());
		String session = SaveCurUserConfig.getSessionId(app);
		// The user info is stored after launch, under the session the app already holds, so that a
		// password is there for the re-login.
		SaveCurUserConfig.setUserInfo(app, session, DigestUtils.md5Hex("123456"), "13800000001", "", "小王", true, "1", "");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the live NetworkInfo so that the same value can be restored after the cut.
		NetworkInfo online = cm.getActiveNetworkInfo();

		ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class, started).create().startCommand(0, 1);
		waitFor(() -> server.state().sessions.get(session) != null && server.state().sessions.get(session).lastHeart > 0);
		assertEquals(1, server.hits("/app.php?m=home&f=doHeart"));
		// A heartbeat alone creates the session but binds no user to it.
		assertEquals(null, server.state().sessions.get(session).userId);

		shadowOf(cm).setActiveNetworkInfo(null);
		// Real time passes while the network is offline, and no login may be sent in that window.
		Thread.sleep(1500);
		assertEquals(0, server.hits("/app.php?m=user&f=doLogin"));
		shadowOf(cm).setActiveNetworkInfo(online);
		waitFor(() -> server.hits("/app.php?m=user&f=doLogin") > 0);
		waitFor(() -> server.state().sessions.get(session).userId != null);
		assertEquals(Integer.valueOf(1), server.state().sessions.get(session).userId);
		// Stops the service so that it does no more work after the test.
		service.destroy();
	}

	/**
	 * The final assert evaluates the condition once more, so a condition still false after about 5
	 * s fails the test instead of passing it silently.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}
}
