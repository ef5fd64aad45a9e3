/*
 * Links a third-party sign-in to the current account. loginWithThirdParty starts the platform
 * sign-in through ThirdPartyLoginManager. On success, the token and tag go to
 * bindThirdPartyAccount, which shows the loader and posts the fields from thirdPartyParams under a
 * bind or upgrade tag. The success callback reads "channel" back from those request parameters to
 * pick the account type and the status shown to the view. The channel written by thirdPartyParams
 * is what ties the two ends together.
 */
package app.account.presenter;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import app.login.sdk.ThirdPartyLoginManager;
import app.login.sdk.ThirdPartyLoginManager.LoginTag;
import app.user.module.view.StatusView;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginPresenter extends BasePresenter<StatusView> {

    public ThirdPartyLoginPresenter(StatusView mvpView) {
        super(mvpView);
    }

    /**
     * This callback stays empty. All handling is in the overload that also receives the request
     * parameters.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data, Map<String, String> params) {
        // The base class handling runs before the tag switch.
        super.onLoadDataSuccess(tag, data, params);
        switch (tag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                LoginBean loginBean = (LoginBean) data.getData();
                if (loginBean != null) {
                    // Channels map to account types as 6→40, 7→50, 9→60, 10→70, 11→80 and 13→140,
                    // covering every channel thirdPartyParams writes. Other values keep the type
                    // the server sent. For example, Google sends "6", so the bean gets type "40".
                    // params must carry channel, because equals is called on it.
                    String channel = params.get("channel");
                    if (channel.equals("6")) {
                        loginBean.setAccount_type("40");
                    } else if (channel.equals("7")) {
                        loginBean.setAccount_type("50");
                    } else if (channel.equals("9")) {
                        loginBean.setAccount_type("60");
                    } else if (channel.equals("10")) {
                        loginBean.setAccount_type("70");
                    } else if (channel.equals("11")) {
                        loginBean.setAccount_type("80");
                    } else if (channel.equals("13")) {
                        loginBean.setAccount_type("140");
                    }
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                    SdkCollectUtils.loginSuccess(loginBean.getUser_id());
                }
                getMvpView().dismissLoadView();
                // channel is read again outside the null check, so a status is shown even when no
                // LoginBean came back. Integer.valueOf turns "6" into 6, so the status code is the
                // channel number itself.
                String channel = params.get("channel");
                getMvpView().showStatus(Integer.valueOf(channel));
                // The upgrade event follows the view update and is sent only for the upgrade tag.
                if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade) {
                    SDKDanaClient.sendUpaccount();
                }
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        // The base class handling runs first. Only the two bind tags then dismiss the loader.
        super.loadDataFail(tag, errorCode, params, error);
        switch (tag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                getMvpView().dismissLoadView();
                break;
        }
    }

    public void loginWithThirdParty(Activity context, LoginTag tag) {
        // Only the success callback acts. It passes on the tag reported by the manager, which then
        // selects the channel fields.
        ThirdPartyLoginManager.getInstance().login(context, tag, new ThirdPartyLoginManager.LoginListener() {
            @Override
            public void onSuccess(String token, LoginTag loginTag) {
                bindThirdPartyAccount(token, loginTag);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void bindThirdPartyAccount(String token, LoginTag tag) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = thirdPartyParams(token, tag);
        // As in password binding, the upgrade flag only picks the tag, and both tags share one
        // success branch.
        if (UserInfoOperateUtil.isUpgrade()) {
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade, LoginBean.class, this);
        } else {
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third, LoginBean.class, this);
        }
    }

    /**
     * The platform fields of a third-party token, shared by binding and by third-party login.
     */
    public static HashMap<String, String> thirdPartyParams(String token, LoginTag tag) {
        HashMap<String, String> params = new HashMap<>();
        // Each platform sets channel, a lowercase code and auth_info. Google, Line, Twitter and
        // Huawei also add a redirect_uri from SDKSetUtils, while Facebook and Naver do not.
        switch (tag) {
            case Login_Tag_FaceBook:
                params.put("channel", "7");
                params.put("code", "facebook");
                params.put("auth_info", token);
                break;
            case Login_Tag_Google:
                params.put("channel", "6");
                params.put("code", "google");
                params.put("auth_info", token);
                params.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_Naver:
                params.put("channel", "9");
                params.put("code", "naver");
                params.put("auth_info", token);
                break;
            case Login_Tag_Line:
                params.put("channel", "10");
                params.put("code", "line");
                params.put("auth_info", token);
                params.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;
            case Login_Tag_Twitter:
                params.put("channel", "11");
                params.put("code", "twitter");
                params.put("auth_info", token);
                params.put("redirect_uri", SDKSetUtils.getTwitterCallBack());
                break;
            case Login_Tag_HuaWei:
                params.put("channel", "13");
                params.put("code", "huawei");
                // Unlike the other platforms, Huawei's token goes through SignUtils.handleRoleName
                // before it is sent.
                params.put("auth_info", SignUtils.handleRoleName(token));
                params.put("redirect_uri", SDKSetUtils.getHuaWeiCallBack());
                break;
        }
        // plat and client_type are added after the switch for every tag. A tag outside the switch
        // would yield a map with only these two and no channel, which the success branch needs.
        params.put("plat", "0");
        params.put("client_type", "4");
        return params;
    }
}
