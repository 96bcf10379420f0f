/*
 * Tracks one-time flags (first guide, first Dg start, first app start, first login, first desktop
 * icon creation) as booleans in the FirstConfigure preferences file, along with an external
 * storage directory path. Every flag getter defaults to true, so a flag reads as "first time"
 * until code sets it to false. The directory path is cached in a static field shared by its getter
 * and setter, so repeated reads skip the preferences lookup and writes skip unchanged values.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class SavedFirstConfig {

    /**
     * Not final, so reassigning it changes which preferences file every method here opens, and
     * flags already saved in the old file would read as their true defaults.
     */
    public static String PREFERENCES_NAME = "FirstConfigure";

    /**
     * In-memory cache of the directory path: null until getExternalStorageDirectory loads it or
     * setExternalStorageDirectory sets it, and lost when the process ends.
     */
    public static String external_storage_directory =null;

    /**
     * 设置第一次进入app首页
     */
    public static void setFirstStartGuide(Context context, boolean isFirstGuide) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor edit = sp.edit();
        // Keys are inline literals, so the matching getter must use exactly the same string or it
        // reads the default true.
        edit.putBoolean("isFirstGuide", isFirstGuide);
        edit.commit();

    }

    /**
     * 返回第一次进入app首页
     */
    public static boolean getIsFirstStartGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean("isFirstGuide",true);
    }

    /**
     * 设置是否第一次打开Dg
     */
    public static void setFirstTimeStartDg(Context context,boolean isFirstTimeStartDg){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor edit = sp.edit();
        edit.putBoolean("isFirstTimeStartDg", isFirstTimeStartDg);
        edit.commit();

    }


    /**
     * 返回是否第一次打开Dg
     */
    public static boolean getIsFirstTimeStartDg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean("isFirstTimeStartDg",true);
    }

    /**
     * 设置第一次启动App
     */
    public static void setFirstStartApp(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor edit = sp.edit();
        edit.putBoolean("isFirst", isFirst);
        edit.commit();

    }

    /**
     * 返回第一次启动App
     */
    public static boolean getFirstStartApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean("isFirst",true);
    }

    /**
     * 设置第一次登陆Applogo
     */
    public static void setFirstLoginApp(Context context, boolean isFirstLoginApp) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor edit = sp.edit();
        edit.putBoolean("isFirstLoginApp", isFirstLoginApp);
        edit.commit();

    }

    /**
     * 是否第一次登陆Applogo
     */
    public static boolean isFirstLoginApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean("isFirstLoginApp",true);
    }
    
    /**
     * 设置第一次创建App桌面图标
     * @param isFirst true表示还未创建 false表示已创建
     */
    public static void setFirstCreateAppIcon(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor edit = sp.edit();
        edit.putBoolean("isFirstCreateAppIcon", isFirst);
        edit.commit();
        
    }
    
    /**
     * 是否第一次创建App桌面图标
     * @return true表示还未创建 false表示已创建
     */
    public static boolean getFirstCreateAppIcon(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean("isFirstCreateAppIcon",true);
    }


    /**
     * 获取存储路径
     */
    public static String getExternalStorageDirectory(Context context) {
        // Reloads from preferences whenever the cache is null or empty, so while no path is
        // stored, each call repeats the lookup and returns null.
        if(TextUtils.isEmpty(external_storage_directory)){
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_APPEND);
            external_storage_directory = sharedPreferences.getString("external_storage_directory", null);
        }

        return external_storage_directory;
    }

    /**
     * 保存存储路径
     */
    public static void setExternalStorageDirectory(Context context, String directory) {
        // A null directory is ignored, and a value equal to the cache is not rewritten. If the
        // cache has not been loaded yet, the path is written even when the stored value is the
        // same.
        if(directory!=null && (external_storage_directory == null || !external_storage_directory.equals(directory))){
            // The cache is updated before the write, so later getter calls see the new path
            // without rereading preferences.
            external_storage_directory = directory;
            SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_APPEND);
            Editor edit = sp.edit();
            edit.putString("external_storage_directory", directory);
            edit.commit();
        }
    }
}
