/*
 * Reports a login success event for the given user through DanaClient.sendDataFlush on
 * CommonPartyInit.mContext; a null user id is sent as an empty string.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.DanaClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号相关的数据采集
 */
public class SdkCollectUtils {
    private static final String Event_Login_Success = "login_success";

    /**
     * 账号绑定/升级成功后上报用户id
     */
    public static void loginSuccess(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ouid", userId == null ? "" : userId);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Login_Success, params);
    }
}
