/*
 * Forwards a click on a whole tab to LoginFragment.onClick with the tab's custom view, whose
 * Integer tag selects the tab branch there.
 */
package com.app.login_ky.ui.login;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;
    final View view;


    ViewClickListener(LoginFragment loginFragment,View view) {
        this.loginFragment = loginFragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored custom view, not the clicked tab view, so the index tag is seen.
        loginFragment.onClick(view);
    }

}
