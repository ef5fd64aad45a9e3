package com.app.login_ky.ui.dialog;

import android.view.View;

import com.security.inner.ldijmie.x;

/**
 * Primary button handler; holds the dialog, so it can close it, which also triggers onDismiss.
 */
class PrimaryClickListener implements View.OnClickListener {
    final DismissibleDialog dismissibleDialog;

    PrimaryClickListener(DismissibleDialog dialog) {
        this.dismissibleDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        x.v(85, this, view);
    }
}
