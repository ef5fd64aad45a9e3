/*
 * Callbacks a presenter uses to drive a screen's loading state, errors and toasts.
 */
package com.app.commom_ky.base.mvp;

public interface BaseView {
    void showLoadingView();

    void dismissLoadView();

    void loadDataFail(String errorMsg);

    void showToast(int resId);

    void showToast(String msg);
}
