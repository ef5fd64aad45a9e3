/*
 * Static helpers over one private preferences file for app-level settings. Every helper except
 * getBoolean(Context, ...) reaches the file through CommonPartyInit.mContext, so that context must
 * be set before use. Writes go through apply(), which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * 应用级配置存储（SDK配置、开关等）
 */
public class AppSharedPreferences {
    private static final String FILE_NAME = "ky_app_shared";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        return getSp(CommonPartyInit.mContext);
    }

    public static void saveString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string.
        return getSp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * Takes an explicit context, so it works without CommonPartyInit.mContext.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
