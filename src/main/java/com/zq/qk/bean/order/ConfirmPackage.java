/*
 * Response for the package confirm request, with a single boolean payload.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

public class ConfirmPackage extends BaseResponseTemp {

    //true:及时清除，排除该订单渲染; false:不做操作
    public boolean data;
}
