/*
 * Reads an OkHttp response body as JSON into the type fixed at construction, creating a new Gson
 * for each call.
 */
package com.app.commom_ky.http.convert;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体的 JSON 解析为指定类型
 */
public class JsonConvert<T> {
    private Type type;

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    /**
     * Returns null when the response has no body; malformed JSON surfaces as a Gson exception
     * through the throws clause.
     */
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.charStream(), type);
    }
}
