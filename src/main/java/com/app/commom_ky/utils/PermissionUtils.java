/*
 * Reports whether a runtime permission is currently granted to the given context, by comparing
 * ContextCompat's result with PERMISSION_GRANTED.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * 是否已授予权限
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
