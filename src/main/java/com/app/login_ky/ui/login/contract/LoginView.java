/*
 * Callbacks a login view receives: a result carrying event, token and bean, then completion.
 */
package com.app.login_ky.ui.login.contract;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

public interface LoginView extends BaseView {
    void onLoginResult(String event, String token, LoginBean bean);
    void onLoginComplete();
}
