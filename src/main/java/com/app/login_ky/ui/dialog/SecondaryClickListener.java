/*
 * Second button of the upgrade prompt. It only dismisses, and the dialog's onDismiss shows the
 * float ball again.
 */
package com.app.login_ky.ui.dialog;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final DismissibleDialog dismissibleDialog;

    SecondaryClickListener(DismissibleDialog dialog) {
        this.dismissibleDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dismissibleDialog.dismiss();
    }
}
