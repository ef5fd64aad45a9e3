package com.app.login_ky.ui.login;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * Two-button dialog callback. Only onCancel or onConfirm fires for a given tap.
 */
class DialogClickListener implements OnDialogClickListener {
    final LoginFragment loginFragment;


    DialogClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }


    /**
     * The deletion stays: the account is not kept logged in, the login page stays.
     */
    @Override
    public void onCancel() {
        UserInfoOperateUtil.deleteLoginUser();
        SDKSetUtils.setAutoLogin(false);
    }

    /**
     * 2: restore; the reply comes back as showCode(7).
     */
    @Override
    public void onConfirm() {
        loginFragment.accountPresenter.toggleAccountDeletion(loginFragment.rootView.getContext(), "2");
    }
}
