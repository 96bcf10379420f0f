/*
 * Extends xUtils HttpException so app errors can carry a code with its ErrorCode message, a bare
 * message, or both.
 */
package com.zq.qk.http;

import com.lidroid.xutils.exception.HttpException;

public class MyHttpException extends HttpException {
	private static final long serialVersionUID = 1L;

	public MyHttpException(int exceptionCode) {
		super(exceptionCode, ErrorCode.getErrMsg(exceptionCode));
	}

	public MyHttpException(String msg) {
		super(msg);
	}

	public MyHttpException(int exceptionCode, String msg) {
		super(exceptionCode, msg);
	}

}
