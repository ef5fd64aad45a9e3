/*
 * Forwards login success and failure to whatever callback is stored in Delegate.mLoginCallBack,
 * and does nothing when none is set.
 */
package app.login.sdk;

import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;

/**
 * Description:登录回调分发类 用于登录回调或旗下功能的事件分发
 */
public class LoginCallbackDispatcher {
    public static void notifyLoginSuccess() {
        // Reading the static field once into a local means the null check and the call use the
        // same reference.
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess();
        }
    }

    public static void notifyLoginSuccessIfSet() {
        if (Delegate.mLoginCallBack != null) {
            notifyLoginSuccess();
        }
    }

    public static void notifyLoginFailure(int type, String msg) {
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginFailure(type, msg);
        }
    }
}
