package com.app.login_ky.ui.login.presenter;

import app.login.sdk.ThirdPartyLoginManager;
import com.security.inner.ldijmie.x;

/**
 * Bridges third-party login results back to the presenter it was created with.
 */
class LoginCallback implements ThirdPartyLoginManager.LoginListener {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter){
        this.presenter=presenter;
    }
    @Override
    public void onSuccess(String code, ThirdPartyLoginManager.LoginTag type) { x.v(193,this,code,type); }

    @Override
    public void onCancel() { x.v(191,this); }

    @Override
    public void onFailure(String error) { x.v(192,this,error); }
}
