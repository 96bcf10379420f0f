// Stand-in for xUtils 2 (com.lidroid.xutils): HttpRequest, only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	/** 请求方式 */
	public enum HttpMethod {
		/**
		 * Only GET and POST exist here; the xUtils enum also has PUT, DELETE and other methods.
		 */
		GET, POST
	}
}
