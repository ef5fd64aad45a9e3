/*
 * Two-button dialog callback, with one method for each button.
 */
package com.app.commom_ky.inter;

public interface OnDialogClickListener {
    void onConfirm();

    void onCancel();
}
