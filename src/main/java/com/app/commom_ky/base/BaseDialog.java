/*
 * Hosts a stack of SupportBaseFragment pages in one container inside a dialog, and only the top
 * page is drawn. start pushes a page and redraws; pop drops the top page and redraws the one
 * below. Popping the last page closes the whole dialog instead, and closing calls onDestroyView on
 * every page still on the stack.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.LinkedList;

/**
 * 弹窗基类：在容器中按栈显示 SupportBaseFragment
 */
public class BaseDialog extends Dialog implements ISupportDialog {
    private ViewGroup mContainer;
    private final LinkedList<SupportBaseFragment> mStack = new LinkedList<>();

    public BaseDialog(Activity context) {
        super(context, ResourceUtils.getStyleId("dialog"));
        // 页面通过 getOwnerActivity 取得 Activity
        setOwnerActivity(context);
    }

    /**
     * 设置页面容器并显示第一个页面
     */
    public void loadRootHolder(ViewGroup container, SupportBaseFragment fragment) {
        mContainer = container;
        mStack.clear();
        start(fragment);
    }

    @Override
    public void start(SupportBaseFragment fragment) {
        mStack.push(fragment);
        showTop();
    }

    @Override
    public void pop() {
        // With only the root page left, popping would empty the container, so the dialog closes
        // instead.
        if (mStack.size() <= 1) {
            onDialogDismiss();
            return;
        }
        SupportBaseFragment top = mStack.pop();
        top.onDestroyView();
        showTop();
    }

    @Override
    public void onDialogDismiss() {
        for (SupportBaseFragment fragment : mStack) {
            fragment.onDestroyView();
        }
        mStack.clear();
        dismiss();
    }

    // 栈顶页面重新填充到容器
    private void showTop() {
        if (mContainer == null || mStack.isEmpty()) {
            return;
        }
        // Clears the container first so the previous page's views do not stay under the new one.
        mContainer.removeAllViews();
        mStack.peek().fillViewHolder(mContainer);
    }
}
