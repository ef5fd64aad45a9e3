package com.app.login_ky.ui.login.adapter;

import android.view.View;

import com.security.inner.ldijmie.x;

/**
 * Click handler for one account row, holding that row's email and the adapter it belongs to.
 */
class AccountItemClickListener implements View.OnClickListener{
    final String email;
    final AccountListAdapter adapter;
    AccountItemClickListener(AccountListAdapter accountListAdapter,String email)
    {
        this.adapter=accountListAdapter;
        this.email=email;
    }

    /**
     * The body runs in NativeCore under index 155.
     */
    @Override
    public void onClick(View view) { x.v(155,this,view); }
}
