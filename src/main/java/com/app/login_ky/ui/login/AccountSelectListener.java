/*
 * Fills the login fields from the account picked in the popup list, then closes that popup.
 */
package com.app.login_ky.ui.login;

import android.widget.PopupWindow;

import com.app.login_ky.ui.login.adapter.AccountListAdapter;

class AccountSelectListener implements AccountListAdapter.OnAccountSelectListener {
    final LoginFragment loginFragment;
    final PopupWindow popupWindow;


    AccountSelectListener(LoginFragment loginFragment,PopupWindow window) {
        this.loginFragment = loginFragment;
        this.popupWindow = window;
    }

    /**
     * email is the saved "account,password" entry.
     */
    @Override
    public void onAccountSelected(String email) {
        // Splits at the first comma: "a,pw1,x" gives account "a" and password "pw1,x", and an
        // entry without a comma fills the account and clears the password.
        int comma = email.indexOf(',');
        loginFragment.accountEdit.setText(comma < 0 ? email : email.substring(0, comma));
        loginFragment.passwordEdit.setText(comma < 0 ? "" : email.substring(comma + 1));
        // Dismissing runs PopupDismissListener, which lets the arrow open the list again.
        popupWindow.dismiss();
    }
}
