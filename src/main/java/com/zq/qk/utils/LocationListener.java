/*
 * Receives location updates, builds a text of province, city and district separated by spaces, and
 * passes it to the LocCallback.
 */
package com.zq.qk.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener{

	LocCallback callback;
	
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		LocateUtil.isCanLocation=true;
		StringBuffer sb = new StringBuffer(256);
		String pro = location.getProvince();
		String city = location.getCity();
		sb.append(pro+" ");
		// The city is appended only when it differs from the province, so a name that appears as
		// both shows once; null values are appended as the text null.
		if(pro == null ? city != null : !pro.equals(city)){
			sb.append(city+" ");
		}
		sb.append(location.getDistrict()+" ");

		if (callback != null) {
			if (sb.toString() != null) {
				callback.onSuccess(sb.toString());
			} else {
				callback.onFail();
			}
		}
	}

	public void setLocCallback(LocCallback callback) {
		this.callback = callback;
	}

	public interface LocCallback {
		public void onSuccess(String loc);

		public void onFail();
	}
}
