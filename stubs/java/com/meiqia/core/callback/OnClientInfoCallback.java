// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.callback.OnClientInfoCallback).
package com.meiqia.core.callback;

public interface OnClientInfoCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
