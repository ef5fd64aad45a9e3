package com.app.login_ky.ui.dialog;

import android.view.View;

import com.security.inner.ldijmie.x;

/**
 * Holds the dialog it was made for, so a click can act on that dialog's fields.
 */
class ClickListener implements View.OnClickListener {
    final ActionDialog actionDialog;

    ClickListener(ActionDialog dialog) {
        this.actionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        x.v(80, this, view);
    }
}
