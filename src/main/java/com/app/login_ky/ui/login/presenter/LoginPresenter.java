/*
 * Runs each login path: it checks input, shows loading, sets loginTag and posts a request tagged
 * by its kind. Third-party logins go through the SDK and LoginCallback before posting. Replies
 * come back through onLoadDataSuccess or the loadDataFail overloads, and each failure overload
 * ends the loading view. loginTag is shared state: it is set before a request and read when the
 * reply is saved and reported. So a second login started before the first reply arrives overwrites
 * it.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import app.account.presenter.ThirdPartyLoginPresenter;
import app.login.sdk.ThirdPartyLoginManager;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.contract.LoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for account, phone-code, registration, guest, saved-token and third-party login. A
 * successful reply is saved, then handed to the view's onLoginResult with loginTag.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Empty until a login starts. It is stored as the login type and passed to onLoginResult;
     * third-party logins store the LoginTag constant's name.
     */
    String loginTag="";
    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }

    /**
     * Reached from LoginCallback once the SDK yields a code. loginTag was already set by
     * loginByPlatform, and the request fields come from ThirdPartyLoginPresenter.
     */
    void loginWithThirdParty(String code, ThirdPartyLoginManager.LoginTag type){
        getMvpView().showLoadingView();
        HashMap<String, String> params = ThirdPartyLoginPresenter.thirdPartyParams(code, type);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, this);
    }


    /**
     * 快速登录：开启自动登录且有保存的用户时用保存的 token 登录，否则游客登录
     */
    public void submitLogin(){
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Both branches post empty params. The saved-token path needs auto login switched on and a
        // saved user; otherwise a guest login is sent.
        if (SDKSetUtils.getAutoLogin() && UserInfoOperateUtil.getLoginUserInfo() != null) {
            // the saved token goes with every request
            loginTag = "token";
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Info_Detail, LoginBean.class, this);
        } else {
            loginTag = "guest";
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login, LoginBean.class, this);
        }
    }

    public void loginByPlatform(Activity activity, ThirdPartyLoginManager.LoginTag type) {
        // Set before the SDK call, because loginWithThirdParty, where the reply lands, does not
        // set it.
        loginTag = type.name();
        ThirdPartyLoginManager.getInstance().login(activity, type, new LoginCallback(this));
    }


    /**
     * Order matters: it stores the session, records loginTag as the login type, then reports the
     * user id.
     */
    public void saveLoginInfo(LoginBean result){
        UserInfoOperateUtil.loginSuccess(result);
        UserInfoOperateUtil.saveloginType(loginTag);
        SdkCollectUtils.loginSuccess(result.getUser_id());
        // Only the exact string "1" counts as a new registration; null or any other value posts a
        // login event.
        if ("1".equals(result.getIs_register())) {
            SDKDanaClient.postEventRegister(result.getAccount_type());
        } else {
            SDKDanaClient.postEventLogin(result.getAccount_type());
        }
    }


    public void loginWithAccount(String email, String newPassword) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        getMvpView().showLoadingView();
        loginTag = "account";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        // Only the MD5 of the password is sent, never the plain text.
        params.put("pass", MD5Utils.MD5(newPassword));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, this);
    }


    public void loginWithPhoneCode(String phone,String code,String defaultRegion) {
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_phone"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        loginTag = "phone";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        // The region is sent as given and is not checked for empty.
        params.put("zone", defaultRegion);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }


    public void registerAccount(String email, String newPassword) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // Bounds are inclusive: 6 to 20 characters pass, while 5 or 21 are refused before any
        // request. Account login applies no such check.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        loginTag = "register";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        params.put("pass", MD5Utils.MD5(newPassword));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register, LoginBean.class, this);
    }


    /**
     * Every failure ends the loading view before the message is shown.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int statusCode, Map<String, String> maps, String errorMsg) {
        // The view may be gone by the time a reply arrives, hence the check before dismissing.
        if (isViewAttached()) {
            getMvpView().dismissLoadView();
        }
        super.loadDataFail(requestTag, statusCode, maps, errorMsg);
    }

    /**
     * The server refused: its message is shown. A saved token that no longer works ends auto
     * login, so the next quick login is a guest one.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int statusCode, Map<String, String> maps, String errorMsg, BaseApiResponse bean) {
        // Only a refused saved-token request turns auto login off; every refusal then takes the
        // same path below.
        if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Info_Detail) {
            SDKSetUtils.setAutoLogin(false);
        }
        // Goes through the four-argument overload, so the loading view is dismissed here too.
        loadDataFail(requestTag, statusCode, maps, errorMsg);
    }


    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean) { }
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean, Map<String, String> maps) {
        // The base handling runs first; tags not listed below get nothing more, since there is no
        // default case.
        super.onLoadDataSuccess(requestTag, bean, maps);
        switch (requestTag) {
            // This reply only shows a toast and leaves any loading view as it is.
            case Http_Tag_Phone_Get_Verify_Code:
                getMvpView().showToast(ResourceUtils.getStringId("ky_get_code_success"));
                break;
            case Http_Tag_User_Login:
            case Http_Tag_User_Register:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Info_Detail:
            case Http_Tag_User_Second_Login:
            case Http_Tag_Third_Login:
                // The view is dismissed before the null check, so loading ends either way. A null
                // payload goes to the failure path without anything being saved.
                LoginBean loginBean = (LoginBean) bean.getData();
                getMvpView().dismissLoadView();
                if (loginBean == null) {
                    loadDataFail("Server data exception");
                    return;
                }
                // Set before saveLoginInfo, so the stored record and the posted event both carry
                // the guest type.
                if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login) {
                    // 30 游客
                    loginBean.setAccount_type("30");
                }
                saveLoginInfo(loginBean);
                // The token handed on is the one from the reply, not one read back from storage.
                getMvpView().onLoginResult(loginTag, loginBean.getToken(), loginBean);
                break;
        }
    }
}
