package com.zq.qk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.qk.base.MyApplication;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.config.SaveEnvConfig;
import com.zq.qk.server.ShopServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app against the server stand-in. Each test gets a fresh server state on the same
 * loopback port, because the app's URL classes keep the address they first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Kept across tests so each new server reuses the first one's port.
	 */
	private static int port;
	protected static ShopServer server;
	protected Application app;

	@Before
	public void startServer() {
		// The previous server is stopped first to free the port the next one binds.
		if (server != null) {
			server.stop();
		}
		server = ShopServer.start(port);
		port = URI.create(server.baseUrl()).getPort();
		app = RuntimeEnvironment.getApplication();
		// Both the stored environment and the live one are pointed at this server's address.
		SaveEnvConfig.setCurEnv(app, server.baseUrl());
		MyApplication.changeEnv(app);
	}

	/** Starts the launcher activity as the host does and lets its requests settle. */
	protected MainActivity launchMain() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start and resume; visible attaches the window so views get sizes and
		// clicks.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible();
		settle();
		return c.get();
	}

	/** Starts the activity that {@code from} asked for last, with its intent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Activities started through the application context are recorded on the application, not
		// on the activity.
		if (next == null) {
			next = shadowOf(app).getNextStartedActivity();
		}
		// A missing start reports got null; a different screen reports its intent.
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		T a = Robolectric.buildActivity(expected, next).setup().visible().get();
		settle();
		return a;
	}

	/** Runs the main looper until the app's HTTP requests and their callbacks are done. */
	protected void settle() {
		// Done once 250 ms pass with no new request, none in flight and an idle main looper;
		// capped at 1000 rounds of at least 15 ms each.
		long quietSince = System.currentTimeMillis();
		int seen = server.received.get();
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			int now = server.received.get();
			// Any new or open request restarts the quiet spell.
			if (now != seen || server.inFlight.get() > 0) {
				seen = now;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 250 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
		}
	}

	/** The texts of the shown TextViews under {@code root}, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A subtree that is not visible is skipped whole, children included.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
