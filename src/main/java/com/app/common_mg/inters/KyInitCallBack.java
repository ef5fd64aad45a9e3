/*
 * Initialization outcome; a failure carries an integer code and a message.
 */
package com.app.common_mg.inters;

public interface KyInitCallBack {
    void onInitSuccess();

    void onInitFailure(int code, String message);
}
