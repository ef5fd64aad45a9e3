package com.app.login_ky.ui.login;

import android.widget.PopupWindow;

import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.security.inner.ldijmie.x;

/**
 * Closes over both the fragment and its popup, so a pick can fill the account and close the
 * window.
 */
class AccountSelectListener implements AccountListAdapter.OnAccountSelectListener {
    final LoginFragment loginFragment;
    final PopupWindow popupWindow;


    AccountSelectListener(LoginFragment loginFragment,PopupWindow window) {
        this.loginFragment = loginFragment;
        this.popupWindow = window;
    }

    @Override
    public void onAccountSelected(String email) {
        x.v(121, this, email);
    }
}
