/*
 * Response whose data is a single bare int.
 */
package com.zq.qk.bean.settings;

import com.zq.qk.http.BaseResponseTemp;

public class AddressResponse extends BaseResponseTemp {
	public int data;

}
