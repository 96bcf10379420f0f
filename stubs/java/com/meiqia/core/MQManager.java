// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.MQManager): the service is not available, callbacks answer onFailure.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnInitCallback;

import java.util.Map;

public class MQManager {

    private static final String UNAVAILABLE = "客服服务在此不可用";

    private static MQManager instance;

    private MQManager() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, UNAVAILABLE);
        }
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void setClientInfo(Map<String, String> clientInfo, OnClientInfoCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, UNAVAILABLE);
        }
    }
}
