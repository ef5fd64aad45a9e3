/*
 * Shows message and upgrade dialogs on whichever Activity is on top of ActivityStack. Each method
 * looks up the top Activity at call time and does nothing when there is none. showLoginDialog also
 * needs stored login info, and it picks its dialog from the account's upgrade flag.
 */
package app.login.sdk;

import android.app.Activity;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.login.sdk.ui.MessageDialog;
import app.login.sdk.ui.user.UpgradeDialog;

/**
 * Description:用于管理通用dialog
 *
 */
public class LoginDialogManager {
    public static LoginDialogManager instance;

    public LoginDialogManager() {
    }

    public static LoginDialogManager getInstance() {
        if (instance == null) {
            instance = new LoginDialogManager();
        }
        return instance;
    }

    /**
     * 根据账号升级状态显示弹窗
     */
    public void showLoginDialog() {
        Activity context = ActivityStack.getTopActivity();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // Both the Activity and the login info must exist, and either one missing ends here with
        // the same log line.
        if (context == null || loginInfoBean == null) {
            KyLog.e("获取栈顶Activity失败");
            return;
        }
        // An upgraded value of 0 shows a MessageDialog with message ID 10008. Any other value, for
        // example 1, shows UpgradeDialog instead.
        if (loginInfoBean.getUpgraded() == 0) {
            new MessageDialog(context, 10008).show();
        } else {
            new UpgradeDialog(context).show();
        }
    }

    public void showMessageDialog(int messageID) {
        Activity context = ActivityStack.getTopActivity();
        if (context != null) {
            new MessageDialog(context, messageID).show();
        }
    }

    /**
     * Uses the same top-Activity lookup as showMessageDialog. The three-argument MessageDialog
     * overloads here and in showVipDialog carry either free text or a VipKfBean alongside the ID.
     */
    public void showTextDialog(int messageID, String message) {
        Activity context = ActivityStack.getTopActivity();
        if (context != null) {
            new MessageDialog(context, messageID, message).show();
        }
    }

    public void showVipDialog(int messageID, VipKfBean vipKfBean) {
        Activity context = ActivityStack.getTopActivity();
        if (context != null) {
            new MessageDialog(context, messageID, vipKfBean).show();
        }
    }
}
