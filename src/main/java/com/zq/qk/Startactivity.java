/*
 * Acts as a splash screen that picks the next screen and starts push registration. onCreate drops
 * a duplicate launcher start. A background thread then posts to uiHandler a choice between
 * firstuse and MainActivity, based on a first-use preference, and this screen finishes. The push
 * agent is started with registerCallback, and setupPush copies the registration id to the
 * clipboard.
 */
package com.zq.qk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.zq.qk.util.PreferenceUtil;

/**
 * 开屏页
 */
public class Startactivity extends Activity {

	private PushAgent pushAgent;

	/**
	 * Created without a looper argument on the UI thread, so it runs on the main looper, where
	 * posted runnables may start activities; handleMessage shows the message string from a
	 * message's data as a short toast.
	 */
	Handler uiHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			(Toast.makeText(Startactivity.this,
					(String) msg.getData().getString("message"),
					Toast.LENGTH_SHORT)).show();
		}

	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// If the app's task already exists and this start came from the launcher's MAIN entry, the
		// screen closes at once and the rest of onCreate is skipped.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}

		setContentView(R.layout.startactivity);
		
		startBackgroundTask();
		// The agent is started and enabled before setupPush reads its registration id.
		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		pushAgent.enable(registerCallback);
		setupPush();
	}

	

	private void startBackgroundTask() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The thread holds the activity's lock for its body, while the navigation itself
				// runs later on the UI thread through uiHandler.
				synchronized (Startactivity.this) {

					try {

						// The preference key is built from this fixed string, giving
						// first_use_test; it defaults to true, so a fresh install opens firstuse.
						final String version = "test";

						if (Build.VERSION.SDK_INT >= 5) {

							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									Intent intent;

									if (PreferenceUtil.getBoolean(
											Startactivity.this, "first_use_"
													+ version, true)) {

										intent = new Intent(
												Startactivity.this,
												firstuse.class);

										startActivity(intent);

										finish();

									} else {

										intent = new Intent(
												Startactivity.this,
												com.zq.qk.MainActivity.class);

										startActivity(intent);

										finish();
									}

								}
							});

						}
					} catch (Exception e) {

						// The fallback path reads the key first_use instead, and if reading it
						// throws, it goes straight to MainActivity.
						if (Build.VERSION.SDK_INT >= 5) {
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									try {

										Intent intent;
										if (PreferenceUtil.getBoolean(
												Startactivity.this,
												"first_use", true)) {

											intent = new Intent(
													Startactivity.this,
													firstuse.class);

											startActivity(intent);

											finish();

										} else {

											intent = new Intent(
													Startactivity.this,
													MainActivity.class);

											startActivity(intent);

											finish();
										}
									} catch (Exception e) {
										// 防止本地信息发生异常 继续执行
										Intent intent;
										intent = new Intent(
												Startactivity.this,
												MainActivity.class);

										startActivity(intent);

										finish();

										e.printStackTrace();
									}

								}
							});
						}

					}
				}
			}
		}).start();
	}

	 

	//-----------------------  友盟推送信息收集 Start -------------------------
	/**
	 * 初始化 推送服务器信息
	 * */
	final void setupPush() {
		copyRegistrationId();
	}


	/**
	 * 根据 sdk 版本, 复制信息
	 * */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyRegistrationId() {
		final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// The clipboard copy runs only from HONEYCOMB (API 11) up; it is also skipped when the
		// registration id is null or empty.
		if (currentApiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			String deviceToken = pushAgent.getRegistrationId();
			if (!TextUtils.isEmpty(deviceToken)) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(deviceToken);
			}
		}
	}    

	/**
	 * 注册设备，得到设备信息
	 * */
	public IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(final String registrationId) {

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

	};

	/**
	 * 注销
	 * */
	public IUmengUnregisterCallback unregisterCallback = new IUmengUnregisterCallback() {

		@Override
		public void onUnregistered(String registrationId) {

			// mainHandler is declared below these callbacks, so it is still null while they are
			// built, but it is read only when a callback runs.
			Startactivity.this.mainHandler.post(new Runnable() {

				@Override
				public void run() {
					// After unregistering, setupPush runs again on the main thread and copies
					// whatever registration id the agent then reports.
					setupPush();
				}
			});
		}
	};  

	/**
	 * 消息处理器
	 * */
	public Handler mainHandler = new Handler();

	//-----------------------  友盟推送信息收集 End -------------------------

}
