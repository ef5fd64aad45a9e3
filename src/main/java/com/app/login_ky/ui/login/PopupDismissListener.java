/*
 * Clears LoginFragment's accountListShown when the account popup closes, so the arrow can open a
 * new popup.
 */
package com.app.login_ky.ui.login;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginFragment loginFragment;


    PopupDismissListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onDismiss() {
        loginFragment.accountListShown = false;
    }
}
