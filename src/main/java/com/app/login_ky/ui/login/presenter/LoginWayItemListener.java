package com.app.login_ky.ui.login.presenter;

import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.security.inner.ldijmie.x;

/**
 * Passes a chosen login way back to the presenter it holds.
 */
class LoginWayItemListener implements LoginWayAdapter.OnLoginWaySelectListener {
    final LoginWayPresenter presenter;
    LoginWayItemListener(LoginWayPresenter presenter){
        this.presenter=presenter;
    }
    @Override
    public void onLoginWaySelected(String type) { x.v(206,this,type); }
}
