/*
 * Serializes an object-valued map to a JSON string with Gson; nothing is hashed.
 */
package com.app.commom_ky.utils.xxtea;

import com.google.gson.Gson;

import java.util.Map;

public class MD5Util {
    /**
     * Object 参数版：序列化为 JSON 对象字符串
     */
    public static String getSafeSign(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
