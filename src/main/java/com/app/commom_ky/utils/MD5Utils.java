/*
 * Computes lowercase hex MD5 digests of UTF-8 text and builds a payment signature from parameters
 * sorted by key, followed by a fixed key.
 */
package com.app.commom_ky.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {
    private static final String PAY_SIGN_KEY = "YOUR_PAY_SIGN_SECRET";

    /**
     * 32位小写 MD5
     */
    public static String MD5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes negative bytes print as two hex digits, e.g. byte -1
                // gives ff; the 16 digest bytes yield 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * MyCard 支付签名：参数按 key 排序拼接 k=v&... 再加支付密钥取 MD5
     */
    public static String getPayMyCardSignInfo(Map<String, String> params) {
        // TreeMap sorts keys in natural order, e.g. {b=2, a=1} becomes a=1&b=2& before the key is
        // appended; null values join as empty.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append("=")
                    .append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        builder.append(PAY_SIGN_KEY);
        return MD5(builder.toString());
    }
}
