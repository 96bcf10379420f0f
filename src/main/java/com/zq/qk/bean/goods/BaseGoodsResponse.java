/*
 * Generic goods response whose whole payload is one string in data.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

public class BaseGoodsResponse extends BaseResponseTemp {


    public String data;

}
