/*
 * Singleton that wraps a LocationClient and forwards results to one Callback. start rebuilds the
 * client through locate, which configures it and registers the shared LocationListener, and then
 * starts it; stop halts it. Results reach LocationListener, which sets isCanLocation and calls the
 * callback stored here, so call setCallback before start.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocateUtil {
	private static LocateUtil locateUtil = new LocateUtil();
	public LocationClient mLocationClient = null;
	private Handler handler;
	/**
	 * One listener instance lives as long as the singleton and is registered again on every new
	 * client.
	 */
	public LocationListener myListener = new LocationListener();
	private Callback callback;
	public static boolean isCanLocation;

	private LocateUtil() {
		handler = new Handler();
	}

	public static LocateUtil getInstance() {
		return locateUtil;
	}

	public void locate(Context context) {
		// Cleared here and set to true by LocationListener when any location arrives.
		isCanLocation = false;
		// Locks on the singleton, so start, stop and client replacement cannot interleave.
		synchronized (locateUtil) {
			// Each call builds a new client, which replaces the previous one after stopping it.
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(context);
			initLocation();
		}
		// The LocCallback reads the callback field when a result is delivered, so a later
		// setCallback redirects results without calling locate again.
		myListener.setLocCallback(new LocationListener.LocCallback() {

			@Override
			public void onSuccess(String loc) {
				if (callback != null)
					callback.onSuccess(loc);
			}

			@Override
			public void onFail() {
				if (callback != null)
					callback.onFail();
			}

		});
		mLocationClient.registerLocationListener(myListener);
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// 可设置定位结果回调间隔
		// 当只需要一次定位结果时设为0
		// 大于1000设为定时定位，回调时间为设置值
		// 小于1000设为单次定位，其值就是定位回调的时间，但是定位最快时间由网络情况决定
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(false);// 不打开GPS
		option.setLocationNotify(true);
		/** 可选，设置定位结果是否包含手机的位置描述信息，默认不包含 */
		option.setIsNeedLocationDescribe(true);
		/** 可选，设置定位结果是否包含 POI(紧邻位置描述信息) 默认不包含 */
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false); // 过滤 GPS 仿真结果
		option.disableCache(true);// 禁止启用缓存定位
		mLocationClient.setLocOption(option);
	}

	public void start(Context context) {
		locate(context);
		// locate has just stopped any running client and built a new one, so this starts the fresh
		// client.
		synchronized (locateUtil) {
			if (mLocationClient != null && !mLocationClient.isStarted()) {
				mLocationClient.start();
			}
		}
	}

	public void stop() {
		synchronized (locateUtil) {
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		public void onSuccess(String loc);

		public void onFail();
	}
}
