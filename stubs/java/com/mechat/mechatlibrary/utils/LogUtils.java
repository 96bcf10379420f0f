// Stand-in for the MeChat library log helper (com.mechat.mechatlibrary.utils.LogUtils): writes to android.util.Log.
package com.mechat.mechatlibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
