/*
 * Stores and reads the QQ openid, access token and expiry as strings in the SharedPreferences file
 * named by PREFERENCES_NAME, with one setter and one getter per key. ThirdLoginManage writes all
 * three after a QQ login succeeds.
 */
package com.zq.qk.third.shareandlogin;

import android.content.Context;
import android.content.SharedPreferences;

public class ThirdSharePreference {
    /**
     * Not final, so reassigning it makes later calls read and write a different preferences file.
     */
    public static String PREFERENCES_NAME = "ThirdSharePreference";

    public static void setQQOpenId( Context context, String openId) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("qqOpenId", openId);
        // commit writes synchronously before returning.
        editor.commit();
    }
    public static String getQQOpenId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        // Returns an empty default, not null, when no QQ login has stored a value yet.
        return pref.getString("qqOpenId", "");
    }

    public static void setQQAccessToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("qqAccessToken", token);
        editor.commit();
    }
    public static String getQQAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        return pref.getString("qqAccessToken", "");
    }

    public static void setQQExpire(Context context, String expire) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        SharedPreferences.Editor editor = pref.edit();
        // Stores expires_in exactly as the login returned it, as a string, not as a computed
        // expiry time.
        editor.putString("qqExpire", expire);
        editor.commit();
    }
    public static String getQQExpire(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND );
        return pref.getString("qqExpire", "");
    }

}
