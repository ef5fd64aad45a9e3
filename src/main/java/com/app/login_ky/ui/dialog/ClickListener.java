package com.app.login_ky.ui.dialog;

import android.view.View;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.login.sdk.LoginDialogManager;

/**
 * Holds the dialog it was made for, so a click can act on that dialog's fields.
 */
class ClickListener implements View.OnClickListener {
    final ActionDialog actionDialog;

    ClickListener(ActionDialog dialog) {
        this.actionDialog = dialog;
    }

    /**
     * Type 1 ends a forgot-password that closed its dialog: with nobody logged in, that was the
     * login page, which opens again for the new password.
     */
    @Override
    public void onClick(View view) {
        actionDialog.dismiss();
        if (actionDialog.type == 1 && UserInfoOperateUtil.getLoginUserInfo() == null) {
            LoginDialogManager.getInstance().showMessageDialog(10001);
        }
    }
}
