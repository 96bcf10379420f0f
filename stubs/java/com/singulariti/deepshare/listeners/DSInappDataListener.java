// Stand-in for the DeepShare SDK (com.singulariti.deepshare.listeners.DSInappDataListener).
package com.singulariti.deepshare.listeners;

import org.json.JSONObject;

public interface DSInappDataListener {
    void onInappDataReturned(JSONObject jsonData);

    void onFailed(String msg);
}
