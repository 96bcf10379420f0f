/*
 * Runs as an Android service that keeps a session alive with two single-thread scheduled executors
 * started in onCreate and shut down in onDestroy. The first executor sends a GET heartbeat to
 * doHeart every 180 seconds while the network is available, adding the stored s_app_id if there is
 * one. The second executor polls the network every second. The shared status field records a drop,
 * and on the first poll after the network returns it sends one login request built from stored
 * credentials. Both paths send through loadData, which makes a fresh HttpUtils for each request.
 */
package com.zq.qk.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.config.Ipconstant;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.PreferenceUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台定时向服务器发送心跳，网络断开后恢复时重新登录
 */
public class HeartbeatService extends Service {

	/**
	 * Single-threaded, so heartbeat runs never overlap; under scheduleAtFixedRate, a run that
	 * throws an exception cancels all later runs.
	 */
	private ScheduledExecutorService scheduledExecutor;// 间断向服务器发送访问判断是否链接
	private ScheduledExecutorService scheduledExecutorLogin;// 登录等待服务器是否连通
	/**
	 * 1 means the network was seen down since the last reconnect login, 0 otherwise; it is read
	 * and written only by LoginPushTask on the login executor's single thread.
	 */
	int status = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		// Initial delay 0, so the first heartbeat goes out at once and then every 180 seconds.
		scheduledExecutor = Executors
				.newSingleThreadScheduledExecutor();
		//get an execute Service for heartbeat
		scheduledExecutor.scheduleAtFixedRate(
				new MyPushTask(), 0, 180, //3 minite
				TimeUnit.SECONDS);
		
		scheduledExecutorLogin = Executors
				.newSingleThreadScheduledExecutor();// 单线程定时执行器
		// Polls every second, so a restored connection triggers the login within about one second.
		scheduledExecutorLogin.scheduleAtFixedRate(new LoginPushTask(),
				0, 1, TimeUnit.SECONDS);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// shutdown stops future scheduled runs but lets a run already in progress finish.
		scheduledExecutor.shutdown();
		scheduledExecutorLogin.shutdown();
		super.onDestroy();
	}

	/**
	 * 初始化网络请求
	 * @param method
	 * @param url
	 * @param params
	 * @param handler
	 */
	protected void loadData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> handler) { // 普通请求
		final HttpUtils http = new HttpUtils();
		// Cache expiry 0 keeps GET responses from being served from cache, so every heartbeat
		// actually reaches the server.
		http.configCurrentHttpCacheExpiry(0);
		LogUtils.allowD = true;

		if (params != null) {
			if (params.getQueryStringParams() != null) {
				// 参数中可能含有密码，只记录参数个数
				LogUtils.d(url + "?" + params.getQueryStringParams().size() + " params");
			}
		} else {
			// A null params is replaced by an empty RequestParams before sending.
			params = new RequestParams();
		}
		LogUtils.d(url);
		
		// handler may be null; MyPushTask passes null because it ignores the response.
		http.send(method, url, params, handler);

	}

	/**
	 * 当网络连接失败后，网络连接成功后第一时间重连
	 */
	private void sendhttp_loginConnect() {
		// The empty-string defaults make missing preferences count the same as empty ones in the
		// checks below.
		String name = PreferenceUtils.getPrefString(this, "user_name", "");
		String pwd = PreferenceUtils.getPrefString(this, "pwd", "");

		RequestParams params = new RequestParams();
		if (!"".equals(PreferenceUtils.getPrefString(this, "s_app_id", ""))) {// 如果有就发，没有就不发，等服务器发
			params.addQueryStringParameter("s_app_id", PreferenceUtils
					.getPrefString(this, "s_app_id", ""));
		}
		if (!"".equals(name) && !"".equals(pwd)) {// 两个参数如果有其中一个为空，则都不发送
			params.addQueryStringParameter("user_name", name);
			params.addQueryStringParameter("user_pass", pwd);
		}
		// Failures are ignored; if the first login attempt after reconnecting fails, nothing
		// retries it until the network drops and returns again.
		loadData(HttpRequest.HttpMethod.GET, Ipconstant.Ipaddress.doLogin, params,
				new RequestCallBack<String>() {      

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						
						Logininbean Logininbeans = null;
						Logininbeans = GsonUtils.parse_cus(info.result,
								Logininbean.class);
					}

				});
	}

	// 定时发送心跳
	private class MyPushTask implements Runnable {
		@Override
		public void run() {
			// A nonzero result from isNetworkAvailable counts as connected, and 0 counts as
			// disconnected; LoginPushTask reads the value the same way.
			if (CommonUtil.isNetworkAvailable(HeartbeatService.this) != 0) {
				RequestParams params = new RequestParams();
				if (!"".equals(PreferenceUtils.getPrefString(
						HeartbeatService.this, "s_app_id", ""))) {// 就发，没有就不发，等服务器发
					params.addQueryStringParameter("s_app_id",
							PreferenceUtils.getPrefString(
									HeartbeatService.this, "s_app_id", ""));
				}
				loadData(HttpRequest.HttpMethod.GET, Ipconstant.Ipaddress.doHeart,
						params, null);
			}
		}
	}

	private class LoginPushTask implements Runnable {

		@Override
		public void run() {
			// Trace: a poll sees 0 and sets status to 1; a later poll sees nonzero with status 1,
			// sends the login once and resets status to 0; further connected polls do nothing.
			if (CommonUtil.isNetworkAvailable(HeartbeatService.this) == 0) {
				status = 1;
			} else {
				if (1 == status) {
					sendhttp_loginConnect();
					status = 0;
				}
			}
		}

	}

}
