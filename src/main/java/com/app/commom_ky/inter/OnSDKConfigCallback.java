/*
 * Result of loading SDK configuration; a failure carries an integer code.
 */
package com.app.commom_ky.inter;

public interface OnSDKConfigCallback {
    void onConfigSuccess();

    void onConfigFail(int code);
}
