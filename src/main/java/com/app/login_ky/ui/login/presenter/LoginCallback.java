package com.app.login_ky.ui.login.presenter;

import app.login.sdk.ThirdPartyLoginManager;
import com.security.inner.ldijmie.NativeCore;

/**
 * Bridges third-party login results back to the presenter it was created with.
 */
class LoginCallback implements ThirdPartyLoginManager.LoginListener {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter){
        this.presenter=presenter;
    }
    @Override
    public void onSuccess(String code, ThirdPartyLoginManager.LoginTag type) { NativeCore.v(193,this,code,type); }

    @Override
    public void onCancel() { NativeCore.v(191,this); }

    @Override
    public void onError(String error) { NativeCore.v(192,this,error); }
}
