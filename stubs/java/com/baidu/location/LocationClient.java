// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): starts and stops, but no location is ever delivered.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * The listener is never called here, unlike the Baidu SDK.
     */
    public void registerLocationListener(BDLocationListener listener) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
