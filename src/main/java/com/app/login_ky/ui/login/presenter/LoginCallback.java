/*
 * Routes the third-party SDK's login outcome back into LoginPresenter. Success trades the returned
 * code with the server. Cancel shows a toast only while the view is attached. Failure goes to the
 * presenter's single-message loadDataFail.
 */
package com.app.login_ky.ui.login.presenter;

import app.login.sdk.ThirdPartyLoginManager;

import com.app.commom_ky.utils.ResourceUtils;

class LoginCallback implements ThirdPartyLoginManager.LoginListener {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter){
        this.presenter=presenter;
    }
    @Override
    public void onSuccess(String code, ThirdPartyLoginManager.LoginTag type) { presenter.loginWithThirdParty(code, type); }

    @Override
    public void onCancel() {
        if (presenter.isViewAttached()) {
            presenter.getMvpView().showToast(ResourceUtils.getStringId("ky_login_cancelled"));
        }
    }

    @Override
    public void onFailure(String error) { presenter.loadDataFail(error); }
}
