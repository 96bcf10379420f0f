// Stand-in for xUtils 2 (com.lidroid.xutils): ResponseInfo, the result handed to onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** 返回结果（响应体） */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
