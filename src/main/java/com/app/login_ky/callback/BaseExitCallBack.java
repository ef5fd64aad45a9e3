package com.app.login_ky.callback;

/**
 * Choice made on the exit dialog.
 */
public interface BaseExitCallBack {

    void onCancel();

    /**
     * BaseAnchor.exit calls this for the dialog's confirm button and onCancel for its cancel
     * button.
     */
    void onConfirm();
}
