package com.app.commom_ky.entity;

/**
 * Common reply of the SDK server: a status code, a message and the payload in data. Subclasses
 * name themselves as T, so data is parsed into the same bean type.
 */
public class BaseApiResponse<T> {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data. For self-typed subclasses it is a second instance of the
     * same bean.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ret is the same status as code; replies that carry it under another name are copied in here.
     */
    public void setRet(int ret) {
        this.code = ret;
    }
}
