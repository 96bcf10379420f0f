// Stand-in for xUtils 2 (com.lidroid.xutils): HttpException, a request failure with an error code.
package com.lidroid.xutils.exception;

/**
 * 请求失败。exceptionCode是HTTP状态码或应用的错误码，IO异常时为0
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	private int exceptionCode;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/** 消息取throwable.toString()，不会为null */
	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
