/*
 * Callback that receives a login state as a plain int code.
 */
package com.app.commom_ky.callback;

public interface OnLoginStateCallback {
    void onStateChange(int state);
}
