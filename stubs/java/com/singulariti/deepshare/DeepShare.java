// Stand-in for the DeepShare SDK (com.singulariti.deepshare.DeepShare): there is never deep-link data, the listener is not called.
package com.singulariti.deepshare;

import android.content.Context;

import com.singulariti.deepshare.listeners.DSInappDataListener;

public class DeepShare {

    public static void init(Context context, String appId, DSInappDataListener listener) {
    }

    public static void onStop() {
    }
}
