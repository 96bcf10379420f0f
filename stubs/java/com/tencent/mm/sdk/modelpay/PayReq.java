// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayReq): a WeChat Pay request, only the fields the app fills.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;

    /** 商户自带数据，支付结果回调时原样带回 */
    public String extData;
}
