/*
 * Process-wide application object. onCreate applies a saved server address to WebUrlConfig, sets
 * up image loading, customer chat and share platforms, then publishes itself through getContext
 * and seeds goMap. goMap holds one Bundle per screen class name listed in refreshStr, carrying a
 * refresh flag under REFRESH_KEY plus extra strings. refreshCode and setRefreshBundData write to
 * it, and getGoMap reads it. The version name and device id are cached in static fields.
 */
package com.zq.qk.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.zq.qk.config.SaveEnvConfig;
import com.zq.qk.config.WebUrlConfig;
import com.zq.qk.component.activity.order.OrderListActivity;
import com.zq.qk.component.activity.posting.OrderGoodsCommentListActivity;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.MLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApplication extends Application {

	private final String TAG = MyApplication.class.getSimpleName();

	/**
	 * 调试状态
	 */
	public static final boolean DEBUG = false;

	/**
	 * Assigned near the end of onCreate, so getContext returns null until then, including during
	 * the setup calls before that line.
	 */
	private static MyApplication context;

	public AtomicInteger loginCount = new AtomicInteger(0);

	private static String versionName = "";

	private static String versionCode = "";

	private static String imei = "";
	
	private KVO kvo=new KVO();

	private int goodsNum = 0;
	public static final int NO_NEED_REFRESH_CODE=0x00;
	public static final int NEED_REFRESH_CODE=0x01;
	public static final String REFRESH_KEY="refresh_key";
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * Only these class names get a Bundle in goMap, and refreshCode and setRefreshBundData ignore
	 * any other name.
	 */
	private String[] refreshStr=new String[]{OrderListActivity.class.getSimpleName(),OrderGoodsCommentListActivity.class.getSimpleName()};
	private Map<String, Bundle> goMap=new HashMap<String, Bundle>();
	private PushAgent mPushAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		changeEnv(this);
		MobclickAgent.setDebugMode(DEBUG);
		ImageLoaderInitConfig.initImageLoader(this); // ImageLoader初始化
		initMeiQia();
		initUmengPUsh();
		initThird();
		context = this;
		MLog.i(TAG, "onCreate application");
		initGoMap();

	}

	/**
	 * Gives each name in refreshStr its own Bundle preset to NO_NEED_REFRESH_CODE. A duplicate
	 * name would replace the earlier Bundle.
	 */
	private void initGoMap(){
		for(int i=0;i<refreshStr.length;i++){
			Bundle b=new Bundle();
			b.putInt(REFRESH_KEY,NO_NEED_REFRESH_CODE);
			goMap.put(refreshStr[i], b);
		}
	}
	/**
	 * Changes the flag in place in the screen's existing Bundle, so a Bundle fetched earlier
	 * through getGoMap sees the new value.
	 */
	public void refreshCode(String className,int refresh){
		Bundle bundle= goMap.get(className);
		if(null !=bundle){
			bundle.putInt(REFRESH_KEY,refresh);
		}
	}
	public void clearRefresh(String className){

	}
	public Map<String, Bundle> getGoMap() {
		return goMap;
	}

	/**
	 * Replaces the whole map, so names seeded by initGoMap are lost unless the new map has them.
	 */
	public void setGoMap(Map<String, Bundle> goMap) {
		this.goMap = goMap;
	}

	public void setRefreshBundData(String className,String key,String object){
		if(goMap.containsKey(className)){
			Bundle bundle=goMap.get(className);
			if(null !=bundle){
				bundle.putString(key,object.toString());
			}
		}

	}

	/**
	 * A null or empty saved address keeps whatever WebUrlConfig.CURRENT_IP already holds.
	 */
	public static void changeEnv(Context context) {
		String ip = SaveEnvConfig.getCurEnv(context);
		if (!TextUtils.isEmpty(ip)) {
			WebUrlConfig.CURRENT_IP = ip;
		}
	}

	/**
	 * 获取app版本名
	 * 
	 * */
	public static String getVersionName(Context c) {
		// Cached after the first call. An empty version name counts as uncached and is looked up
		// again.
		if (!TextUtils.isEmpty(versionName)) {
			return versionName;
		}
		versionName = getPackageInfo(c).versionName;
		return versionName;
	}

	/**
	 * 获取app版本号
	 * 
	 * */
	public static int getVersionCode(Context c) {
		// Not cached, unlike getVersionName, so each call queries the PackageManager.
		return getPackageInfo(c).versionCode;
	}

	/**
	 * Returns null when the lookup throws; the exception is only printed.
	 */
	private static PackageInfo getPackageInfo(Context c) {
		PackageInfo pi = null;
		try {
			PackageManager pm = c.getPackageManager();
			pi = pm.getPackageInfo(c.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * 获取设备id
	 * 
	 */
	public static String getDeviceId(Context c) {
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		TelephonyManager tm = (TelephonyManager) c.getSystemService(c.TELEPHONY_SERVICE);
		// Concatenating with an empty string turns a null id into the text "null", which is
		// non-empty and so gets cached.
		String tmDevice ="" + tm.getDeviceId();
		imei = tmDevice;
		return imei;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * 初始化第三方平台
	 */
	private void initThird() {

		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
	}
	public KVO getKVO(){
		return kvo;
	}

	private void initMeiQia() {
		final String key = "YOUR_MEIQIA_APP_KEY";
		MQManager.init(this, key, new OnInitCallback() {
			@Override
			public void onSuccess(String clientId) {
			}

			@Override
			public void onFailure(int code, String message) {
			}
		});
	}

	private void initUmengPUsh() {

	}

	/**
	 * 获取自定义context
	 * 
	 * @return
	 */
	public static MyApplication getContext() {
		return context;
	}

}
