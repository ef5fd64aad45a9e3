/*
 * View callback that receives a single message string to show.
 */
package com.app.login_ky.ui.login.contract;

import com.app.commom_ky.base.mvp.BaseView;

public interface MessageView extends BaseView {
    void showMessage(String message);
}
