/*
 * Response whose whole payload is one boolean in data.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

public class SimpleResponse extends BaseResponseTemp {
    public boolean data;
}
