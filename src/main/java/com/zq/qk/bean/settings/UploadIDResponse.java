/*
 * Wraps an IDImg as data and does not extend BaseResponseTemp.
 */
package com.zq.qk.bean.settings;

public class UploadIDResponse {
	public IDImg data;

}
