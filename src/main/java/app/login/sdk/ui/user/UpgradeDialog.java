/*
 * Shows the user center page alone in a wrap-content dialog that does not close on an outside tap.
 * Unlike MessageDialog, it keeps no static reference, so it never dismisses other hosts, and it
 * sets no cancel rule of its own.
 */
package app.login.sdk.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;

import app.user.module.UserCenterFragment;

/**
 * Description:已升级账号的用户中心（绑定、修改密码、找回密码、实名、注销、退出登录）
 */
public class UpgradeDialog extends BaseDialog {

    public UpgradeDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);
        setContentView(container);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        loadRootHolder(container, new UserCenterFragment(this));
    }
}
