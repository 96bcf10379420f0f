package com.zq.qk.http;

import com.lidroid.xutils.exception.HttpException;

/**
 * 成功返回回调
 *
 */
public interface WebCallBack2<T> {

	/**
	 * HTTP请求之前的操作等
	 */
	public void onPre();

	/**
	 * 请求成功
	 * @param tmp
	 * @param jsonStr
	 */
	public void onSuccess(T tmp, String jsonStr);

	/**
	 * 请求失败
	 */
	public void onError(HttpException arg0);

}
