package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

/**
 * 取消订单请求
 */
public class CancelOrder extends BaseResponseTemp {
    //true:及时清除，排除该订单渲染; false:不做操作
    public boolean data;
}
