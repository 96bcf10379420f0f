/*
 * Holds only a boolean data and, unlike most responses here, does not extend BaseResponseTemp.
 */
package com.zq.qk.bean.settings;

/**
 * 删除地址时的反馈response
 */
public class DelAddressResponse {

	public boolean data;

}
