/*
 * Keeps a session alive in the background: one schedule sends a heartbeat every 180 seconds while
 * online, another checks connectivity every second and logs in again after an outage. Both start
 * at once in onCreate on separate single-thread executors and stop in onDestroy. pendingLogin
 * carries state between runs of the check, and all requests go through sendRequest.
 */
package com.zq.qk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.b.a.e.b.c_2;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatService extends Service { 
	
	private ScheduledExecutorService heartbeatExecutor;
	private ScheduledExecutorService reconnectExecutor;
	/**
	 * Only ReconnectTask reads or writes this, always on reconnectExecutor's single thread.
	 */
	int pendingLogin = 0;

	@Override
	public IBinder onBind(Intent intent) {
		
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}
	
	@Override
	public void onCreate() {
		heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
		heartbeatExecutor.scheduleAtFixedRate(new HeartbeatTask(), 0, 180, TimeUnit.SECONDS);
		reconnectExecutor = Executors.newSingleThreadScheduledExecutor();
		reconnectExecutor.scheduleAtFixedRate(new ReconnectTask(), 0, 1, TimeUnit.SECONDS);
		super.onCreate();
	}

	private class HeartbeatTask implements Runnable {

		@Override
		public void run() {
			if( NetworkUtil.getNetworkState(HeartbeatService.this) != 0){
				com.b.a.e.d params = new com.b.a.e.d();
				if(!"".equals(PreferenceUtil.getString(HeartbeatService.this, "s_app_id", ""))){
					params.c("s_app_id", PreferenceUtil.getString(HeartbeatService.this, "s_app_id", ""));
				}
				// The null callback means the heartbeat response is ignored.
				sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=doHeart&m=home", params, null);
			}
		}
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            回调
	 */
	protected void sendRequest(c_2.a_2 method, String url, com.b.a.e.d params, com.b.a.e.a.d<String> callBack) {
		com.b.a.c_2 cc = new com.b.a.c_2();
		cc.b(0L);
		com.b.a.g.d.b = true;
		if (params != null) {
			if (params.d() != null) {
				com.b.a.g.d.a(url + "?" + params.d().toString());
			}
		} else {
			// A null params is replaced so cc.a always gets a non-null instance.
			params = new com.b.a.e.d();
		}
		com.b.a.g.d.a(url);
		cc.a(method, url, params, callBack);
	}
	
	private class ReconnectTask implements Runnable {

		@Override
		public void run() {
			// Offline sets the flag; the first online run afterwards logs in once and clears it.
			if( NetworkUtil.getNetworkState(HeartbeatService.this) == 0){
				pendingLogin = 1;
			}else if(1 == pendingLogin){
				login();
				pendingLogin = 0;
			}
		}

	}
	
	@Override
	public void onDestroy() {
		heartbeatExecutor.shutdown();
		reconnectExecutor.shutdown();
		super.onDestroy();
	}
	
	private void login() {

		final String userName = PreferenceUtil.getString(this, "user_name", "");
		final String password = PreferenceUtil.getString(this, "pwd", "");
		com.b.a.e.d params = new com.b.a.e.d();
		if(!"".equals(PreferenceUtil.getString(this, "s_app_id", ""))){
			params.c("s_app_id", PreferenceUtil.getString(this, "s_app_id", ""));
		}
		
		// Credentials are sent only when both stored values are non-empty.
		if (!"".equals(userName) && !"".equals(password)) {
			params.c("user_name", userName);
			params.c("user_pass", password);
		}
		sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=doLogin&m=user", params,
				new AutoLoginCallBack(this, password));
	}
}
