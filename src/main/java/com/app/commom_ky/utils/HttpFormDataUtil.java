/*
 * Joins map entries as k=v pairs separated by &, in the map's iteration order; keys are left as
 * they are, values are encoded, and a null value becomes empty.
 */
package com.app.commom_ky.utils;

import java.util.Map;

public class HttpFormDataUtil {
    /**
     * 拼接为 k=v&k=v（值做 URL 编码）
     */
    public static String formDataConnect(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(UrlEncodeUtil.encode(entry.getValue()));
        }
        return builder.toString();
    }
}
