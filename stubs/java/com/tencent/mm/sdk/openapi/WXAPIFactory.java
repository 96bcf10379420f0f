// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat is not available, registration fails.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            /** 微信不可用，请求发不出去 */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
