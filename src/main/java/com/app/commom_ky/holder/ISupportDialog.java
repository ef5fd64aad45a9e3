package com.app.commom_ky.holder;

import android.app.Activity;

import com.app.commom_ky.base.SupportBaseFragment;

/**
 * 承载 SupportBaseFragment 的弹窗
 */
public interface ISupportDialog {
    /**
     * 弹窗所属的 Activity
     */
    Activity getOwnerActivity();

    /**
     * 打开新页面，压入页面栈
     */
    void start(SupportBaseFragment fragment);

    /**
     * 返回上一页面，栈内只剩一页时关闭弹窗
     */
    void pop();

    /**
     * 关闭整个弹窗
     */
    void onDialogDismiss();
}
