/*
 * A notice with two buttons, shown while the SDK's float ball is hidden. show() hides the ball,
 * then centres the window and sets its width. Closing by either button or by back goes through
 * dismiss() and so into onDismiss, which shows the ball again. The buttons are wired in initView
 * to PrimaryClickListener and SecondaryClickListener, and both dismiss before anything else.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.SolmeRaSdk;

/**
 * 游客升级提示框（支付后）：升级打开用户中心，稍后关闭；返回键也可关闭
 */
public class DismissibleDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * The activity is used for the float ball calls and to read the width dimen.
     */
    Activity activity;

    public DismissibleDialog(Activity act) {
        super(act, ResourceUtils.getStyleId("dialog"));
        this.activity = act;
        // Registered in the constructor so that each close path passes through onDismiss,
        // whichever button or key caused it.
        setOnDismissListener(this);
    }

    private void initView() {
        ((TextView) findViewById(ResourceUtils.getViewId("upgrade_content"))).setText(SDKSetUtils.getUpgradeAccountNoticeText());
        findViewById(ResourceUtils.getViewId("upgrade_now")).setOnClickListener(new PrimaryClickListener(this));
        findViewById(ResourceUtils.getViewId("upgrade_later")).setOnClickListener(new SecondaryClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_upgrade_prompt_dialog"));
        // Outside touches do nothing, while setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * The float ball, hidden while the prompt shows, comes back.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        SolmeRaSdk.showFloatBall(activity);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike ActionDialog, back closes this prompt; dismiss() runs onDismiss like the
            // buttons do.
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // The ball is hidden before the window appears, and onDismiss is the matching step that
        // brings it back.
        SolmeRaSdk.hideFloatBall(activity);
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

}
