/*
 * When tapped, saves a red-dot record with its customer-service flag set to "0" through
 * UserInfoOperateUtil, which clears that marker, and then asks LoginDialogManager to show message
 * dialog 10010.
 */
package com.app.login_ky.view;

import app.login.sdk.LoginDialogManager;

import android.view.View;

import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

/**
 * 客服点击监听
 */
class CustomerServiceClickListener implements View.OnClickListener {
    private final FloatView floatView;

    CustomerServiceClickListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {

        RedDotBean redDotBean = new RedDotBean();
        // Only the customer-service field is set, so the record passed to saveRedDot carries "0"
        // for that flag and the defaults for every other field.
        redDotBean.setCustomer_service_dot("0");
        UserInfoOperateUtil.saveRedDot(redDotBean);
        LoginDialogManager.getInstance().showMessageDialog(10010);
    }
}
