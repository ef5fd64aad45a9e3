package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

/**
 * Checks the game's pay request before an order is made: the fields the order and the store
 * need must be filled. A missing field is reported as "20002".
 */
public class CheckPayUtil {

    /**
     * Fields are checked in a fixed order, and only the first empty one is reported. A null
     * payInfo throws; a null callback only skips the report.
     */
    public static boolean checkPayInfo(KyPayInfo payInfo, KyPayCallback callback) {
        String missing = null;
        if (TextUtils.isEmpty(payInfo.pay_id)) {
            missing = "pay_id";
        } else if (TextUtils.isEmpty(payInfo.pay_amount)) {
            missing = "pay_amount";
        } else if (TextUtils.isEmpty(payInfo.app_order_id)) {
            missing = "app_order_id";
        } else if (TextUtils.isEmpty(payInfo.role_id)) {
            missing = "role_id";
        } else if (TextUtils.isEmpty(payInfo.server_id)) {
            missing = "server_id";
        }
        if (missing == null) {
            return true;
        }
        if (callback != null) {
            callback.onPayFailure("20002", missing + " is empty");
        }
        return false;
    }
}
