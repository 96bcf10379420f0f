/*
 * Response whose whole payload is one boolean in data; it stays false if the field is absent.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

public class VerifyCode extends BaseResponseTemp {


    public boolean data;

}
