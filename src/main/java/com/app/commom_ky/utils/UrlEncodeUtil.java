/*
 * Form-encodes text as UTF-8 with URLEncoder, so a space becomes +; a null value yields an empty
 * string.
 */
package com.app.commom_ky.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {
    /**
     * UTF-8 URL 编码，失败时原样返回
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
