package com.app.commom_ky.entity;

/**
 * Reply of the pay endpoints, which carry the status as code next to msg.
 */
public class BaseCodeApiResponse<T> {
    /**
     * There is no data field; callers see only the status and message.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
