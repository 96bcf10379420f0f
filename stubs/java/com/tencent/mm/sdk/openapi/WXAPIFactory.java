// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat is not available, registration fails.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }
        };
    }
}
