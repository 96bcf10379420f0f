/*
 * Drives the account screens end to end through their views and checks the outcome both on screen
 * and in the server's ShopState: users, sessions and sent codes. Each test launches MainActivity,
 * opens the personal center tab and moves from screen to screen with follow, which builds the
 * activity the previous one asked for. Login state is checked by looking up the session id saved
 * in SaveCurUserConfig on the server. tap clicks and then settles. type only sets text. await
 * repeats settle until a condition holds, because each request is a server round trip.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.umeng.socialize.UMShareAPI;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.BindingMobile;
import com.zq.qk.component.activity.account.ForgetPwdActivity;
import com.zq.qk.component.activity.account.ForgetPwdVerify;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.account.ModifyPersonInfo;
import com.zq.qk.component.activity.account.NcryptedVerify;
import com.zq.qk.component.activity.account.RegisterActivity;
import com.zq.qk.component.activity.posting.IntegralDetailActivity;
import com.zq.qk.component.activity.settings.Settings;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Account (register, log in and out, forgotten password, third party, bind mobile) and profile. */
public class AccountTest extends AppTestCase {

	@Test
	public void registerLogOutAndLogInAgain() {
		MainActivity main = launchMain();
		View me = openPersonalCenter(main);
		assertTrue(texts(me).contains("注册"));

		tap(me, R.id.tv_register);
		RegisterActivity reg = follow(main, RegisterActivity.class);
		type(reg, R.id.et_register_mobile, "13900000009");
		tap(reg, R.id.tv_send_verification_code);
		// The server records the code it sends, so the test reads it back instead of knowing it in
		// advance.
		await(() -> server.lastSmsCode("13900000009") != null);
		type(reg, R.id.et_verification_code, server.lastSmsCode("13900000009"));
		type(reg, R.id.et_register_pwd, "abc12345");
		tap(reg, R.id.tv_now_register);
		await(() -> server.user("13900000009") != null);
		ShopState.User user = server.user("13900000009");
		// The server must store the MD5 hex of the password, not the password itself.
		assertEquals(DigestUtils.md5Hex("abc12345"), user.passwordMd5);
		// The session id the app saved must map to the new user, so registering also logs in.
		assertEquals(user, server.userOfSession(SaveCurUserConfig.getSessionId(app)));
		// Registration returns by starting MainActivity rather than by finishing, so the intent is
		// handed to the running instance.
		backToMain(reg, main);
		// The personal center is expected to show 用户 followed by the last four digits of the
		// mobile number, "用户0009" here.
		assertTrue(texts(me).contains("用户0009"));

		tap(me, R.id.iv_setting);
		Settings settings = follow(main, Settings.class);
		tap(settings, R.id.btn_quit_login);
		// Waits for Settings to finish; logging out must then leave the saved session unknown to
		// the server.
		await(settings::isFinishing);
		assertNull(server.userOfSession(SaveCurUserConfig.getSessionId(app)));
		// me is the same fragment view as before, so these checks need the personal center to
		// refresh in place.
		assertFalse(texts(me).contains("用户0009"));
		assertTrue(texts(me).contains("注册"));

		tap(me, R.id.tv_login);
		LoginActivity login = follow(main, LoginActivity.class);
		type(login, R.id.et_account_name, "13900000009");
		type(login, R.id.et_account_pwd, "wrong123");
		tap(login, R.id.tv_login);
		// A wrong password must leave the login screen open with no session.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(server.userOfSession(SaveCurUserConfig.getSessionId(app)));
		type(login, R.id.et_account_pwd, "abc12345");
		tap(login, R.id.tv_login);
		// The right password finishes the login screen and maps the session to the same server
		// user as at registration.
		await(login::isFinishing);
		assertEquals(user, server.userOfSession(SaveCurUserConfig.getSessionId(app)));
		assertTrue(texts(me).contains("用户0009"));
	}

	@Test
	public void changeNicknameShowsOnServerAndInPersonalCenter() {
		MainActivity main = launchMain();
		View me = openPersonalCenter(main);
		tap(me, R.id.tv_login);
		LoginActivity login = follow(main, LoginActivity.class);
		type(login, R.id.et_account_name, "13800000001");
		type(login, R.id.et_account_pwd, "123456");
		tap(login, R.id.tv_login);
		await(() -> texts(me).contains("小王"));

		tap(me, R.id.tv_user_account);
		ModifyPersonInfo modify = follow(main, ModifyPersonInfo.class);
		tap(modify, R.id.per_btn2);
		// The nickname dialog is the latest AlertDialog; its field is filled and the positive
		// button pressed directly.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.changernick_et)).setText("王小二");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new nickname must reach the server, then the profile field and, after going back,
		// the personal center.
		await(() -> "王小二".equals(server.user("13800000001").nick));
		assertEquals("王小二", ((TextView) modify.findViewById(R.id.per_tx)).getText().toString());
		tap(modify, R.id.iv_left_back);
		assertTrue(texts(me).contains("王小二"));

		tap(me, R.id.rl_integral_entrance_view);
		IntegralDetailActivity points = follow(main, IntegralDetailActivity.class);
		// 320 is the points balance the server holds for this user.
		await(() -> "320".equals(((TextView) points.findViewById(R.id.tv_integral_score)).getText().toString()));
	}

	/** Forgotten password: the safety question (a wrong answer first), then the e-mail code and a new password; the user is logged in and, with no mobile, goes on to bind one. */
	@Test
	public void forgottenPasswordBySafetyQuestionAndEmail() {
		MainActivity main = launchMain();
		View me = openPersonalCenter(main);
		tap(me, R.id.tv_login);
		LoginActivity login = follow(main, LoginActivity.class);
		// The account is typed before tapping forgot password so that the forgot page carries it
		// over, as checked two lines down.
		type(login, R.id.et_account_name, "zhao@example.com");
		tap(login, R.id.tv_forgot_pwd);
		ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
		assertEquals("zhao@example.com", ((TextView) forget.findViewById(R.id.forgetpwd_code)).getText().toString());
		tap(forget, R.id.forgetpwd_next);
		// The forgot page finishes after starting the question page; follow still reads the intent
		// that page started.
		await(forget::isFinishing);
		NcryptedVerify question = follow(forget, NcryptedVerify.class);
		// The question arrives from the server, so the test waits until it is shown.
		await(() -> texts(question.getWindow().getDecorView()).contains("您的出生地是？"));
		type(question, R.id.et_ncrypted_answer, "上海");
		tap(question, R.id.tv_ncrypted_next);
		await(() -> "答案错误，请重新输入或联系客服人员".equals(ShadowToast.getTextOfLatestToast()));
		type(question, R.id.et_ncrypted_answer, "北京");
		tap(question, R.id.tv_ncrypted_next);
		// The answer check is a round trip, so the test waits until the next start is requested;
		// peek leaves the intent for follow.
		await(() -> shadowOf(question).peekNextStartedActivity() != null);
		ForgetPwdVerify reset = follow(question, ForgetPwdVerify.class);
		// The reset code for an e-mail account is recorded under the e-mail address.
		await(() -> server.lastSmsCode("zhao@example.com") != null);
		type(reset, R.id.et_verification_code, server.lastSmsCode("zhao@example.com"));
		type(reset, R.id.et_new_pwd, "newpass1");
		tap(reset, R.id.tv_forget_pwd_confirm);
		await(() -> shadowOf(reset).peekNextStartedActivity() != null);
		assertEquals(DigestUtils.md5Hex("newpass1"), server.user("zhao@example.com").passwordMd5);
		// Setting the new password also logs the user in.
		assertEquals(server.user("zhao@example.com"), server.userOfSession(SaveCurUserConfig.getSessionId(app)));
		// This account has no mobile, so the reset screen goes on to the bind screen.
		BindingMobile bind = follow(reset, BindingMobile.class);
		bindMobile(bind, "13700000009");
		assertEquals("13700000009", server.user("zhao@example.com").mobile);
	}

	/** Third-party login (Weibo installed, the sign-in stand-in authorises) creates the user and always goes on to bind a mobile. */
	@Test
	public void thirdPartyLoginThenBindMobile() {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Registers an installed package under that name so the app treats the client as present
		// and goes ahead with the microblog login.
		shadowOf(app.getPackageManager()).installPackage(weibo);
		Map<String, String> profile = new HashMap<>();
		profile.put("uid", "wb777");
		profile.put("screen_name", "微博小张");
		profile.put("profile_image_url", server.baseUrl() + "/img/avatar_1.png");
		// A static profile that sign-in hands back; cleared in finally so later tests start
		// without it.
		UMShareAPI.signedInProfile = profile;
		try {
			MainActivity main = launchMain();
			View me = openPersonalCenter(main);
			tap(me, R.id.tv_login);
			LoginActivity login = follow(main, LoginActivity.class);
			tap(login, R.id.iv_microblog_login);
			await(login::isFinishing);
			ShopState.User user = server.userOfSession(SaveCurUserConfig.getSessionId(app));
			// The server user is created from the profile: uid becomes openid and screen_name
			// becomes nick.
			assertEquals("wb777", user.openid);
			assertEquals("微博小张", user.nick);
			assertTrue(texts(me).contains("微博小张"));
			// The login screen started the bind screen before finishing, so follow reads its
			// intent.
			BindingMobile bind = follow(login, BindingMobile.class);
			bindMobile(bind, "13700000008");
			// user was fetched before binding, so this passes only if the server updates that same
			// object instead of replacing it.
			assertEquals("13700000008", user.mobile);
		} finally {
			UMShareAPI.signedInProfile = null;
		}
	}

	/**
	 * Requests a code for the mobile, waits for the server to record it, types it, confirms, and
	 * expects the screen to finish with a success toast.
	 */
	private void bindMobile(BindingMobile bind, String mobile) {
		type(bind, R.id.et_bind_mobile, mobile);
		tap(bind, R.id.tv_send_verification_code);
		await(() -> server.lastSmsCode(mobile) != null);
		type(bind, R.id.et_verification_code, server.lastSmsCode(mobile));
		tap(bind, R.id.tv_bind_confirm);
		await(bind::isFinishing);
		assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
	}

	/** settle() stops after a quiet spell; a busy machine can stretch one round trip past it. */
	private void await(BooleanSupplier condition) {
		// At most 40 settle rounds; the condition is checked again afterwards so a timeout fails
		// with an assertion rather than passing silently.
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			settle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private View openPersonalCenter(MainActivity main) {
		// The view returned is the fragment's live view, so later texts(me) calls read whatever it
		// currently shows.
		main.findViewById(R.id.rl_tab_personal_center).performClick();
		settle();
		return main.pcFragment.getView();
	}

	/** MainActivity is singleTask: the app's intent to it comes back to the running one. */
	private void backToMain(Activity from, MainActivity main) {
		// Consumes the intent, so a later follow from the same activity sees the next start
		// instead.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Delivering the intent through onNewIntent keeps the existing MainActivity and its
		// personal center view, rather than building a second instance.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, next);
		settle();
	}

	private void tap(Activity a, int id) {
		tap(a.getWindow().getDecorView(), id);
	}

	private void tap(View root, int id) {
		// performClick returns true only when a click listener ran, so a view with no handler
		// fails the test here.
		assertTrue(root.findViewById(id).performClick());
		settle();
	}

	/**
	 * No settle here: text is set synchronously and the following tap settles.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
