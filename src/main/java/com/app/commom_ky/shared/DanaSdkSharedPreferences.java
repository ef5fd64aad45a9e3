/*
 * Static string store for reporting data in its own private preferences file, reached through
 * CommonPartyInit.mContext, which must be set first.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * 数据上报相关存储（设备标识）
 */
public class DanaSdkSharedPreferences {
    private static final String FILE_NAME = "ky_dana_sdk_shared";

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
}
