/*
 * Models one page of a dialog as a plain object that inflates its own layout into a container the
 * dialog gives it. Navigation calls go straight to the owning ISupportDialog, which keeps the
 * stack. The page itself holds an arguments bundle, an optional sub-container for nested holders
 * and a loading dialog that is created on first use and dismissed when the page is destroyed.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.view.SendLoadingDailog;

/**
 * 弹窗内的页面（非系统 Fragment）：由 ISupportDialog 的页面栈管理
 */
public abstract class SupportBaseFragment implements SupportLayoutHolder {
    protected Activity mContext;
    protected ISupportDialog mSupportDialog;
    private Bundle mArguments;
    private LinearLayout mContainerView;
    private SendLoadingDailog mLoadingDialog;

    public SupportBaseFragment(ISupportDialog supportDialog) {
        this.mSupportDialog = supportDialog;
        // Read once at construction, so the dialog must already have its owner activity;
        // BaseDialog sets it in its constructor.
        this.mContext = supportDialog.getOwnerActivity();
    }

    /**
     * 把页面的布局加入容器
     */
    @Override
    public abstract void fillViewHolder(ViewGroup container);

    /**
     * 打开新页面
     */
    public void start(SupportBaseFragment fragment) {
        mSupportDialog.start(fragment);
    }

    /**
     * 返回上一页面
     */
    public void pop() {
        mSupportDialog.pop();
    }

    /**
     * 页面内的子容器，供 show 使用
     */
    public void setContainerView(LinearLayout containerView) {
        this.mContainerView = containerView;
    }

    /**
     * 在子容器中显示另一个页面（如Tab切换）
     */
    public void show(SupportLayoutHolder holder) {
        if (mContainerView == null || holder == null) {
            return;
        }
        // Only one holder is shown at a time: the previous one's views are removed before the new
        // one fills the sub-container.
        mContainerView.removeAllViews();
        holder.fillViewHolder(mContainerView);
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void loadDataFail(String msg) {
        dismissLoadView();
        showToast(msg);
    }

    public void showLoadingView() {
        // No window is shown on a missing or finishing activity.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Built once and reused by later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new SendLoadingDailog.Builder(mContext)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        }
        mLoadingDialog.show();
    }

    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 页面出栈或弹窗关闭时调用
     */
    public void onDestroyView() {
        // Keeps the loading dialog from staying on screen after its page is gone.
        dismissLoadView();
    }
}
