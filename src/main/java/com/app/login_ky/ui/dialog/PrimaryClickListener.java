/*
 * Click handler for the upgrade prompt's first button. It dismisses the dialog, which shows the
 * float ball again, then calls showLoginDialog on LoginDialogManager.
 */
package com.app.login_ky.ui.dialog;

import android.view.View;

import app.login.sdk.LoginDialogManager;

class PrimaryClickListener implements View.OnClickListener {
    final DismissibleDialog dismissibleDialog;

    PrimaryClickListener(DismissibleDialog dialog) {
        this.dismissibleDialog = dialog;
    }

    /**
     * Opens the user center, where the guest upgrades.
     */
    @Override
    public void onClick(View view) {
        dismissibleDialog.dismiss();
        LoginDialogManager.getInstance().showLoginDialog();
    }
}
