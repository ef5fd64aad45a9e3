package com.app.login_ky.ui.login.adapter;

import android.view.View;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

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
     * Removes the entry from the saved accounts and from the list on screen.
     */
    @Override
    public void onClick(View view) {
        UserInfoOperateUtil.deleteLoginEmail(email);
        adapter.emails.remove(email);
        adapter.notifyDataSetChanged();
    }
}
