package app.login.sdk.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.login.findpwd.ui.ResetPwdFragment;

import java.util.List;

/**
 * Description:已升级账号的用户中心 修改密码（旧密码取自本地保存的 "账号,密码"）
 */
public class UpgradeDialog extends BaseDialog {

    public UpgradeDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);
        setContentView(container);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // Type 1 resets by the old password, which resetPassword takes in the code argument.
        loadRootHolder(container, ResetPwdFragment.newInstance(this, 1, "", "", savedPassword(), false));
    }

    /**
     * The password saved at login for the current account, or "" when none was saved.
     */
    private String savedPassword() {
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        List<String> accounts = UserInfoOperateUtil.getLoginEmail();
        if (loginInfoBean == null || accounts == null) {
            return "";
        }
        for (String account : accounts) {
            int comma = account.indexOf(',');
            if (comma > 0 && account.substring(0, comma).equals(loginInfoBean.getUsername())) {
                return account.substring(comma + 1);
            }
        }
        return "";
    }
}
