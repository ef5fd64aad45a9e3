/*
 * Forwards a tap on a saved-account row to the adapter's select listener, passing the whole stored
 * entry rather than only the displayed account.
 */
package com.app.login_ky.ui.login.adapter;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener{
    final String email;
    final AccountListAdapter adapter;
    AccountItemClickListener(AccountListAdapter accountListAdapter,String email)
    {
        this.adapter=accountListAdapter;
        this.email=email;
    }

    @Override
    public void onClick(View view) { adapter.listener.onAccountSelected(email); }
}
