/*
 * Saves, reads and removes one search history string under the key "history" in the app's default
 * shared preferences, committing each change synchronously.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SearchHistoryConfig {

    public static void  setSearchHistory(Context context,String history){
        SharedPreferences sp=  PreferenceManager.getDefaultSharedPreferences(context);
        Editor edit = sp.edit();
        edit.putString("history", history);
        edit.commit();
    }

    public static String getSearchHistory(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null rather than "" when no history is stored, so callers need a null check.
        return sp.getString("history",null);
    }
    public static void removeSearchHistory(Context context){
        SharedPreferences sp=  PreferenceManager.getDefaultSharedPreferences(context);;
        Editor edit = sp.edit();
        // remove deletes only the history key and leaves other entries in the default preferences
        // untouched.
        edit.remove("history");
        edit.commit();
    }
}
