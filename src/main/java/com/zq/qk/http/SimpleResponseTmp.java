/*
 * Response type built on BaseResponseTemp that keeps its data payload as a plain string.
 */
package com.zq.qk.http;

public class SimpleResponseTmp extends BaseResponseTemp {

	public String data;

}
