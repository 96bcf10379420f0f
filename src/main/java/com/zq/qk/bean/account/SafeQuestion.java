/*
 * Response whose whole payload is one string held in data.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

public class SafeQuestion extends BaseResponseTemp {


    public String data;

}
