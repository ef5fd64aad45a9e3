package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.commom_ky.utils.ResourceUtils;
import com.security.inner.ldijmie.x;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class DismissibleDialog extends Dialog implements DialogInterface.OnDismissListener {

    Activity activity;

    public DismissibleDialog(Activity act) {
        // Uses the same style lookup by name as ActionDialog.
        super(act, ResourceUtils.getStyleId("dialog"));
        this.activity = act;
        // Registers itself, so onDismiss runs on any dismissal: a button, back or dismiss().
        setOnDismissListener(this);
    }

    private void initView() {
        x.v(87, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.v(88, this, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        x.v(89, this, dialogInterface);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return x.z(90, this, keyCode, event);
    }

    @Override
    public void show() {
        x.v(91, this);
    }

}
