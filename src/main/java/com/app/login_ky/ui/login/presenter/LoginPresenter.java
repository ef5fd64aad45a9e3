package com.app.login_ky.ui.login.presenter;

import android.app.Activity;

import app.login.sdk.ThirdPartyLoginManager;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.login.contract.LoginView;
import com.security.inner.ldijmie.x;

import java.util.Map;

/**
 * Presenter for account, phone-code, registration and third-party login; every method body runs in
 * NativeCore under a fixed index.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Starts as an empty string rather than null.
     */
    String loginTag="";
    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }

    /**
     * Receives the code that a third-party login yields, together with its platform tag.
     */
    private void loginWithThirdParty(String code, ThirdPartyLoginManager.LoginTag type){ x.v(195,this,code,type); }


    public void submitLogin(){ x.v(196,this); }

    public void loginByPlatform(Activity activity, ThirdPartyLoginManager.LoginTag type) {x.v(197,this,activity,type); }


    /**
     * Takes the LoginBean returned by a successful login.
     */
    public void saveLoginInfo(LoginBean result){ x.v(198,this,result); }


    public void loginWithAccount(String email, String newPassword) { x.v(199,this,email,newPassword); }


    /**
     * The phone number is given together with a default region.
     */
    public void loginWithPhoneCode(String phone,String code,String defaultRegion) {x.v(200,this,phone,code,defaultRegion); }


    public void registerAccount(String email, String newPassword) { x.v(201,this,email,newPassword); }


    /**
     * Two overloads of failure and two of success are each given their own native index, so every
     * overload has to stay separate.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int type, Map<String, String> maps, String code) { x.v(202,this,requestTag,type,maps,code); }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int type, Map<String, String> maps, String code, BaseApiResponse bean) { x.v(203,this,requestTag,type,maps,code,bean); }


    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean) { x.v(204,this,requestTag,bean); }
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean, Map<String, String> maps) { x.v(205,this,requestTag,bean,maps); }
}
