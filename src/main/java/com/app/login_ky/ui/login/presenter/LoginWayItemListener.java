/*
 * Passes a chosen login way's type to the view's showMessage, dropping the choice if no view is
 * attached, e.g. after the page closes.
 */
package com.app.login_ky.ui.login.presenter;

import com.app.login_ky.ui.login.adapter.LoginWayAdapter;

class LoginWayItemListener implements LoginWayAdapter.OnLoginWaySelectListener {
    final LoginWayPresenter presenter;
    LoginWayItemListener(LoginWayPresenter presenter){
        this.presenter=presenter;
    }
    @Override
    public void onLoginWaySelected(String type) {
        if (presenter.isViewAttached()) {
            presenter.getMvpView().showMessage(type);
        }
    }
}
