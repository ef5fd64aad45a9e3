package com.app.commom_ky.entity;

/**
 * Reply of the real-name service: error_code (0 is success), message and the payload in data.
 */
public class RealApiResponse<T> {
    /**
     * Named as the real-name service sends it. A missing field leaves the int at 0, which reads as
     * success.
     */
    private int error_code;
    private String message;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
