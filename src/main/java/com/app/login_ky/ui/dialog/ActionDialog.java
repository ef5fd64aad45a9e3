package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.commom_ky.utils.ResourceUtils;
import com.security.inner.ldijmie.x;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class ActionDialog extends Dialog {

    Activity activity;
    String title;
    String content;
    String confirmText;
    /**
     * Set once in the constructor and never changed here.
     */
    int type;

    public ActionDialog(Activity act, int type, String title, String content, String confirmText) {
        // The theme comes from a style named "dialog", looked up by name at run time; if that name
        // is missing, the lookup result is what gets passed.
        super(act, ResourceUtils.getStyleId("dialog"));
        this.activity = act;
        this.type = type;
        this.content = content;
        this.confirmText = confirmText;
        this.title = title;
    }

    private void initView() {
        x.v(81, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.v(82, this, savedInstanceState);
    }

    /**
     * Overriding onKeyUp lets the dialog consume a key, such as back, before Dialog handles it by
     * default.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return x.z(83, this, keyCode, event);
    }

    /**
     * show() is overridden, so any setup placed here runs every time the dialog is shown.
     */
    @Override
    public void show() {
        x.v(84, this);
    }

}
