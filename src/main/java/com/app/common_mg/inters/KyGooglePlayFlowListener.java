/*
 * Listener told when a flow completes, or when it fails with a code.
 */
package com.app.common_mg.inters;

public interface KyGooglePlayFlowListener {

    void OnCompleteListener();
    void OnErrorListener(int code);
}
