/*
 * Exit prompt result: the player either confirmed leaving or cancelled.
 */
package com.app.common_mg.inters;

public interface KyExitCallBack {
    void onCancel();

    void onConfirm();
}
