/*
 * Payment outcome; the failure code is a string, not an int.
 */
package com.app.common_mg.inters;

public interface KyPayCallback {
    void onPaySuccess();

    void onPayFailure(String code, String message);
}
