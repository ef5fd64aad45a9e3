/*
 * Static helpers over a private preferences file for user data, kept apart from the app and
 * reporting files. Each call looks up the file through CommonPartyInit.mContext, so that context
 * must be set first; writes use apply(), so they reach disk asynchronously.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * 用户数据存储（登录信息、token、角色等）
 */
public class UserSharedPreferences {
    private static final String FILE_NAME = "ky_user_shared";

    private static SharedPreferences getSp() {
        return CommonPartyInit.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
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
}
