package com.app.login_ky.ui.login.adapter;

import android.view.View;

import com.security.inner.ldijmie.x;

/**
 * Click handler for one row's delete button, holding that row's email and its adapter.
 */
class AccountDeleteClickListener implements View.OnClickListener{
    final String email;

    final AccountListAdapter adapter;
    AccountDeleteClickListener(AccountListAdapter accountListAdapter,String email)
    {
        this.adapter=accountListAdapter;
        this.email=email;
    }
    /**
     * The body runs in NativeCore under index 156.
     */
    @Override
    public void onClick(View view) { x.v(156,this,view); }
}
