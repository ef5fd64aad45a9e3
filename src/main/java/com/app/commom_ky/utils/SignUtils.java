/*
 * Builds MD5 request signatures from parameters sorted by key and joined as k=v& pairs, then
 * suffixed with a secret: a fixed key for API calls, or the customer-service key from MetaUtils.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class SignUtils {
    public static final String SIGN_KEY = "YOUR_API_SIGN_SECRET";

    /**
     * 参数按 key 排序拼接 k=v&...&（跳过 sign 本身与空值），末尾加签名密钥，取 MD5
     */
    public static String getSignParams(Map<String, String> params) {
        return MD5Utils.MD5(joinSorted(params) + SIGN_KEY);
    }

    /**
     * 客服页面签名，密钥为 solmera.properties 的 KF_KEY
     */
    public static String getKFSign(Context context, Map<String, String> params) {
        return MD5Utils.MD5(joinSorted(params) + MetaUtils.getKfKey(context));
    }

    /**
     * 角色名等可能含特殊字符的值，编码后再放进链接
     */
    public static String handleRoleName(String roleName) {
        return UrlEncodeUtil.encode(roleName);
    }

    private static String joinSorted(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Only null values are skipped and empty strings are kept, e.g. {sign=x, b=2, a=1}
            // joins to a=1&b=2& with a trailing &.
            if (entry.getValue() != null && !"sign".equals(entry.getKey())) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        return builder.toString();
    }
}
