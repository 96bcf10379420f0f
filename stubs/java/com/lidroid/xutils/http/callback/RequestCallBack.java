// Stand-in for xUtils 2 (com.lidroid.xutils): RequestCallBack, the request callbacks (main thread).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求回调。onStart在HttpUtils.send的调用线程上、请求发出前调用，其余都在主线程
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/** 上传进度：isUploading为true时total/current是请求体的字节数 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** 非2xx响应或IO异常 */
	public abstract void onFailure(HttpException error, String msg);
}
