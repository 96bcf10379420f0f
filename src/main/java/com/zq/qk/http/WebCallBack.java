package com.zq.qk.http;

import com.lidroid.xutils.exception.HttpException;

/**
 * 成功返回回调
 *
 */
public interface WebCallBack<T> {

	/**
	 * HTTP请求之前的操作等
	 */
	public void onPre();

	/**
	 * 请求成功
	 */
	public void onSuccess(T tmp) throws ClassNotFoundException;

	/**
	 * 请求失败
	 */
	public void onError(HttpException arg0);

}
