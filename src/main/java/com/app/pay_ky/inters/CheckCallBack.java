package com.app.pay_ky.inters;

/**
 * Result of a reward check or reward send, with a numeric code and a message.
 */
public interface CheckCallBack {
    /**
     * One method serves both the reward check and the reward send; the code tells the outcome.
     */
    void onCallBack(int code, String msg);
}
