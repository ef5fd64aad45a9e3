/*
 * A modal dialog with a title, a message and one button, built from layouts, views, styles and
 * dimens looked up by name through ResourceUtils. The constructor only stores the texts and type.
 * onCreate inflates the layout and initView copies the texts into the views. The button's
 * ClickListener dismisses the dialog and then reads type to decide whether anything follows.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * 结果提示框：标题、内容和一个按钮，只能点按钮关闭
 */
public class ActionDialog extends Dialog {

    Activity activity;
    String title;
    String content;
    String confirmText;
    /**
     * Read by ClickListener after the click: 1 with no logged-in user calls
     * showMessageDialog(10001); other values just close.
     */
    int type;

    /**
     * The style is resolved by name, so a layout or style missing from the host's resources fails
     * here or in onCreate.
     */
    public ActionDialog(Activity act, int type, String title, String content, String confirmText) {
        super(act, ResourceUtils.getStyleId("dialog"));
        this.activity = act;
        this.type = type;
        this.content = content;
        this.confirmText = confirmText;
        this.title = title;
    }

    private void initView() {
        ((TextView) findViewById(ResourceUtils.getViewId("action_title"))).setText(title);
        ((TextView) findViewById(ResourceUtils.getViewId("action_content"))).setText(content);
        Button button = findViewById(ResourceUtils.getViewId("action_button"));
        button.setText(confirmText);
        button.setOnClickListener(new ClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_action_dialog"));
        // Back is not a cancel, and neither is a touch outside, so the button's listener runs
        // whenever the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Dialog's default onKeyUp turns a back release into onBackPressed; returning true
        // consumes it first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // The attributes are applied after super.show(), on every show: the window is centred, its
        // width comes from ky_small_dialog_width, and its height wraps the content.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

}
