package com.app.login_ky.ui.login;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.security.inner.ldijmie.x;

/**
 * Two-button dialog callback. Only onCancel or onConfirm fires for a given tap.
 */
class DialogClickListener implements OnDialogClickListener {
    final LoginFragment loginFragment;


    DialogClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }


    @Override
    public void onCancel() {
        x.v(123, this);
    }

    @Override
    public void onConfirm() {
        x.v(124, this);
    }
}
