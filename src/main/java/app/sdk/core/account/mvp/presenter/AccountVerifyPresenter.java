/*
 * Builds the form parameters for sending and checking verify codes and posts them through
 * AppCompatRepository, with itself as the callback. Every call shows the loading view first.
 * onLoadDataSuccess dismisses it and reports 1 after either send request or 6 after either check.
 * loadDataFail dismisses it after the base handling and reports no result to the view.
 */
package app.sdk.core.account.mvp.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import app.sdk.core.account.mvp.view.VerifyCodeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends and checks the verify codes of the find-password screens. The account is named by the
 * auth_token from the bind-info lookup, and for email also by the typed address (username).
 */
public class AccountVerifyPresenter extends BasePresenter<VerifyCodeCallback> {

    public AccountVerifyPresenter(VerifyCodeCallback mvpView) {
        super(mvpView);
    }

    //发送手机验证码
    public void sendPhoneCode(String authToken) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", authToken);
        // The phone send is always type 3; unlike sendEmailCode, it has no other purpose to choose
        // from.
        params.put("type", "3");
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    //发送邮箱验证码  type 3: 找回密码
    public void sendEmailCode(String username, String authToken, boolean isFindPwd) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for null and for "", so either one leaves the username key out
        // of the request entirely.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("auth_token", authToken);
        // Example: BindAccountFragment passes false, which gives type 1 with an empty auth_token
        // and the new address as the username.
        params.put("type", isFindPwd ? "3" : "1");
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    public void verifyPhoneCode(int type, String code, String username, String authToken) {
        verifyCode(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Phone_Verify_Code, type, code, username, authToken);
    }

    public void verifyEmailCode(int type, String code, String username, String authToken) {
        verifyCode(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Email_Verify_Code, type, code, username, authToken);
    }

    /**
     * Both checks share this method; only the tag differs, and type is passed through as the
     * caller's number.
     */
    private void verifyCode(HttpInterfaceConfig.HttpHelperTag tag, int type, String code, String username, String authToken) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        params.put("auth_token", authToken);
        new AppCompatRepository().doPostRequestData(params, tag, AppCompatOperateBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        // Only the four tags this class posts are handled. Each path dismisses loading before it
        // calls the view, so the view may start a new request from onVerifyResult.
        switch (tag) {
            case Http_Tag_Phone_Get_Verify_Code:
            case Http_Tag_Email_Get_Verify_Code:
                getMvpView().dismissLoadView();
                getMvpView().onVerifyResult(1);
                break;
            case Http_Tag_Check_Phone_Verify_Code:
            case Http_Tag_Check_Email_Verify_Code:
                getMvpView().dismissLoadView();
                getMvpView().onVerifyResult(6);
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(tag, errorCode, params, error);
        getMvpView().dismissLoadView();
    }
}
