/*
 * Process-wide singleton around one private SharedPreferences file that holds boolean flags by
 * key, such as the cart's checked states. initializeInstance must run before getInstance, which
 * throws IllegalStateException otherwise. Later initializeInstance calls are ignored.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 购物车选中状体保存工具类
 */
public class ShoppingCartPrefsUtils {

    private static String SC_CHECKSTATUS_PREFERENCES = "sharedpreferences.shoppingcart_check_status";
    private static ShoppingCartPrefsUtils mInstance=null;

    private final SharedPreferences mPrefs;

    private ShoppingCartPrefsUtils(Context context) {
        mPrefs = context.getSharedPreferences(SC_CHECKSTATUS_PREFERENCES , Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept, so the singleton holds no Activity.
            mInstance = new ShoppingCartPrefsUtils(context.getApplicationContext());
        }
    }

    public static synchronized ShoppingCartPrefsUtils getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException(ShoppingCartPrefsUtils.class.getSimpleName() +
                    "is not initialized ,call initializeInstance() method first");
        }
        return mInstance;
    }

    public boolean getBoolVFromKey(String key) {
        // A key that was never set reads as false.
        return mPrefs.getBoolean(key , false);
    }

    public void setBoolValue(String key ,  boolean value) {
        // apply writes to disk in the background, but the new value is readable through mPrefs at
        // once.
        mPrefs.edit().putBoolean(key , value).apply();
    }

    public void removeKey(String key) {
        // An absent key is skipped, so no editor is opened for it.
        if (mPrefs.contains(key)) {
            mPrefs.edit().remove(key).apply();
        }
    }


}
