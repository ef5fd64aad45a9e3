/*
 * Sends the account screens' server calls: binding a username and password to the current account,
 * password reset or change, account deletion info and toggle, logout, and agreement texts. Each
 * request method checks its input where needed, shows the loader, builds a parameter map and posts
 * it through a new AppCompatRepository with this presenter as the listener. The three-argument
 * onLoadDataSuccess and loadDataFail then branch on the tag the request was sent with, and results
 * reach the view as showCode numbers or showDeleteInfo. The newPassword field carries a reset's
 * password from the request method to its success branch.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigXieyi;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.ReSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.user.module.view.DeleteInfoView;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<DeleteInfoView> {


    /**
     * Holds the last password passed to resetPassword so the success branch can store it with the
     * username. It is assigned before validation, so a rejected call still overwrites it, and if
     * two resets overlap only the later value remains.
     */
    String newPassword = "";

    public AccountPresenter(DeleteInfoView mvpView) {
        super(mvpView);
    }

    //绑定账号
    public void bindAccount(String username, String pass, String bindCode) {
        // Username and password must be non-empty and the password 6 to 20 characters inclusive.
        // For example, "12345" (5 characters) or a 21-character password stops here with a toast,
        // before the loader is shown. bindCode is sent unchecked.
        if (TextUtils.isEmpty(username)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        if (pass.length()<6||pass.length()>20){
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("code", bindCode);
        // Only the MD5 of the password leaves the device.
        params.put("pass", MD5Utils.MD5(pass));
        // The upgrade flag only picks the tag. Both tags share one success branch, and only the
        // upgrade tag also sends the upgrade event.
        if (UserInfoOperateUtil.isUpgrade()) {
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade, LoginBean.class, this);
        } else {
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind, LoginBean.class, this);
        }
    }

    /*查询账号注销信息*/
    public void requestDeleteInfo(Context context) {
        // No loader is shown here, and the matching success branch passes the DeleteInfo straight
        // to the view.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", MetaUtils.getAppID(context));
        // The sign is computed while the map holds only appid, so sign itself is not among the
        // signed fields.
        String sign = SignUtils.getSignParams(params);
        params.put("sign", sign);
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Dellete_Info, DeleteInfo.class, this);
    }

    //重置密码
    public void resetPassword(int type, String username, String newPwd, String code, String auth_token) {
        // newPwd must not be null, because isEmpty is called on it right away.
        this.newPassword = newPwd;
        if (this.newPassword.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        // This is the same inclusive 6 to 20 range that bindAccount enforces.
        if (this.newPassword.length()<6||this.newPassword.length()>20){
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // Types 2 and 3 send the same fields and differ only in tag. username is added only when
        // non-empty and must not be null. For example, type 2 with username "" sends pass, code
        // and auth_token only, so the success branch stores the new password under the logged-in
        // username.
        if (type == 2) {
            if (!username.isEmpty()) {
                map.put("username", username);
            }
            map.put("pass", MD5Utils.MD5(this.newPassword));
            map.put("code", code);
            map.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email, ReSetPwdBean.class, this);
        } else if (type == 3) {
            if (!username.isEmpty()) {
                map.put("username", username);
            }
            map.put("pass", MD5Utils.MD5(this.newPassword));
            map.put("code", code);
            map.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone, ReSetPwdBean.class, this);
        } else if (type == 1) {
            // with type 1, code carries the old password
            map.put("old_pass", MD5Utils.MD5(code));
            // newPwd here is the same value already held in newPassword.
            map.put("new_pass", MD5Utils.MD5(newPwd));
            new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Old_Pwd, ReSetPwdBean.class, this);
        } else {
            // Any other type has no endpoint, so the loader just shown is dismissed and nothing is
            // sent.
            getMvpView().dismissLoadView();
        }
    }

    public void toggleAccountDeletion(Context context, String type) {
        // This needs a logged-in user, since getLoginUserInfo() is dereferenced twice without a
        // null check. The type string is sent unchanged.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("appid", MetaUtils.getAppID(context));
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        // The sign covers type, user_id, appid and token, because it is computed before sign is
        // added.
        String sign = SignUtils.getSignParams(map);
        map.put("sign", sign);
        new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Dellete_Or_Restore, LoginBean.class, this);
    }

    //登出接口
    public void logout() {
        // This sends an empty map without showing the loader, and its success branch reports code
        // 5 without dismissing anything.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, AppCompatOperateBean.class, this);
    }

    public void requestAgreement(Context context) {
        // As with requestDeleteInfo, only appid is signed. Unlike requestDeleteInfo, this call
        // shows the loader, which its success branch dismisses.
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", MetaUtils.getAppID(context));
        String sign = SignUtils.getSignParams(params);
        params.put("sign", sign);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Xieyi, SDKConfigXieyi.class, this);
    }

    /**
     * The two-argument callback stays empty. All handling is in the overload below, which also
     * receives the request parameters.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data, Map<String, String> params) {
        // The base class handling runs before any tag-specific branch.
        super.onLoadDataSuccess(tag, data, params);
        switch (tag) {
            case Http_Tag_Xieyi:
                SDKConfigXieyi sdkConfigXieyi = (SDKConfigXieyi) data.getData();
                // Null data skips saving the three protocol texts, but the loader is still
                // dismissed and code 9 is still reported.
                if (sdkConfigXieyi != null) {
                    AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", sdkConfigXieyi.getUser_privacy_protocol());
                    AppSharedPreferences.saveString("KY_USER_PROTOCOL", sdkConfigXieyi.getUser_protocol());
                    AppSharedPreferences.saveString("KY_USER_SUBSCRIBE_SERVICE", sdkConfigXieyi.getUser_subscribe_service());
                }
                getMvpView().dismissLoadView();
                getMvpView().showCode(9);
                break;

            case Http_Tag_LogOut:
                getMvpView().showCode(5);
                break;

            case Http_Tag_User_Account_Bind:
            case Http_Tag_User_Account_Bind_Upgrade:
                //保存游客升级数据
                LoginBean loginBean = (LoginBean) data.getData();
                // The account type is set to "10" and the display name to the username before
                // upgradeAccount stores the bean. The login is then reported with its user id.
                if (loginBean != null) {
                    loginBean.setAccount_type("10");
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                    SdkCollectUtils.loginSuccess(loginBean.getUser_id());
                }
                getMvpView().dismissLoadView();
                getMvpView().showCode(1);
                // The view gets code 1 for both tags. Only the upgrade tag also fires
                // sendUpaccount.
                if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade) {
                    SDKDanaClient.sendUpaccount();
                }
                break;

            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Email:
            case Http_Tag_User_Password_Old_Pwd:
                // Email resets report 2 to postFindPwd and phone resets report 1. Changing with
                // the old password reports nothing here.
                if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email) {
                    SDKDanaClient.postFindPwd(2);
                } else if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone) {
                    SDKDanaClient.postFindPwd(1);
                }
                ReSetPwdBean bean = (ReSetPwdBean) data.getData();
                if (bean != null) {
                    UserInfoOperateUtil.resetPwdSuccess(bean.getLogin_code(), bean.getToken());
                }
                getMvpView().dismissLoadView();
                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                if (loginInfoBean != null) {
                    // The stored "username,password" string is updated when the request carried no
                    // username (type 1 never does) or its username matches the logged-in one. For
                    // example, if you are logged in as a and reset for b, the request sends
                    // username b, which differs from a, so nothing is updated.
                    if (params == null || TextUtils.isEmpty(params.get("username"))) {
                        UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername() + "," + this.newPassword);
                    } else if (params.get("username").equals(loginInfoBean.getUsername())) {
                        UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername() + "," + this.newPassword);
                    }
                }
                getMvpView().showCode(2);
                break;

            // This branch dismisses the loader and reports code 4.
            case Http_Tag_User_Mobile_Bind:
                getMvpView().dismissLoadView();
                getMvpView().showCode(4);
                break;

            // The delete or restore result itself is not read. The view only gets code 7.
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().dismissLoadView();
                getMvpView().showCode(7);
                break;

            case Http_Tag_Account_Dellete_Info:
                // Nothing is dismissed, since requestDeleteInfo shows no loader. A null DeleteInfo
                // is passed on as is.
                DeleteInfo deleteInfo = (DeleteInfo) data.getData();
                getMvpView().showDeleteInfo(8, deleteInfo);
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(tag, errorCode, params, error);
        // The loader is dismissed for every failed tag. Only a deletion-toggle failure passes its
        // error text to the view, prefixed with "logout".
        getMvpView().dismissLoadView();
        switch (tag) {
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().loadDataFail("logout" + error);
                break;
        }
    }

}
