/*
 * Checks the stored login with Robolectric's application context. setUserInfo with an empty
 * password neither logs in nor replaces the session set by setSessionId, while a non-empty
 * password does both. clearUserInfo then logs out and empties the account, but keeps session s-2.
 */
package com.zq.qk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login that the silent re-login and the heartbeat rest on. */
@RunWith(RobolectricTestRunner.class)
public class SaveCurUserConfigTest {

	@Test
	public void loginIsStoredOnlyWithAccountAndPasswordAndLogoutKeepsTheSession() {
		Context c = RuntimeEnvironment.getApplication();
		SaveCurUserConfig.setSessionId(c, "anon-1");
		SaveCurUserConfig.setUserInfo(c, "s-2", "", "13800000000", "", "nick", true, "7", "");
		assertFalse(SaveCurUserConfig.isLogin(c));
		assertEquals("anon-1", SaveCurUserConfig.getSessionId(c));

		SaveCurUserConfig.setUserInfo(c, "s-2", "md5pwd", "13800000000", "", "nick", true, "7", "");
		assertTrue(SaveCurUserConfig.isLogin(c));
		assertEquals("s-2", SaveCurUserConfig.getSessionId(c));
		assertEquals("md5pwd", SaveCurUserConfig.getPwd(c));

		SaveCurUserConfig.clearUserInfo(c);
		assertFalse(SaveCurUserConfig.isLogin(c));
		assertEquals("", SaveCurUserConfig.getAccount(c));
		assertEquals("s-2", SaveCurUserConfig.getSessionId(c));
	}
}
