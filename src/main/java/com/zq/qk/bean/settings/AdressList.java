/*
 * Response whose data is the user's address list, one Address per entry.
 */
package com.zq.qk.bean.settings;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
 * 用户地址信息表
 */
public class AdressList extends BaseResponseTemp {
	public List<Address> data;

}
