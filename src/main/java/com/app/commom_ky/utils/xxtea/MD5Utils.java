/*
 * MD5 delegates to the utils MD5Utils, and getSafeSign returns the map as Gson JSON, not as a
 * hash.
 */
package com.app.commom_ky.utils.xxtea;

import com.google.gson.Gson;

import java.util.Map;

public class MD5Utils {
    public static String MD5(String str) {
        return com.app.commom_ky.utils.MD5Utils.MD5(str);
    }

    /**
     * 把全部参数序列化为 JSON 对象字符串，作为 XXTEA 加密的明文（服务端解密后还原参数）
     */
    public static String getSafeSign(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
