/*
 * Callback pair reporting completion, or an error as an integer id.
 */
package com.app.login_ky.callback;

public interface GooglePlayCallBack {

    void OnCompleteListener();

    void OnErrorListener(int error_id);
}
