/*
 * Callback that reports success only, with no result data.
 */
package com.app.common_mg.inters;

public interface KyEUCallBack {
    void onSuccess();
}
