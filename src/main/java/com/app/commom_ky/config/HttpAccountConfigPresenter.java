/*
 * Presenter that answers an account-config request with an empty account list. HttpAccountInit
 * sets the ky_login_user_exist_http flag to true in user preferences and hands an empty list to
 * the listener. A failure routed through the four-argument loadDataFail first reports the error to
 * the view, if one is attached, and then also gives the listener an empty list.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnHttpAccountConfigCallback;
import com.app.commom_ky.shared.UserSharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class HttpAccountConfigPresenter extends BasePresenter {

    private OnHttpAccountConfigCallback listener;

    public HttpAccountConfigPresenter(){}
    public HttpAccountConfigPresenter(OnHttpAccountConfigCallback listener){
        this.listener = listener;
    }
    public  void HttpAccountInit(){
        UserSharedPreferences.saveBoolean("ky_login_user_exist_http",true);
        if (listener != null){
            listener.onAccountList(new ArrayList<>());
        }
    }
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map map, String errorMsg) {
        super.loadDataFail(tag, code, map, errorMsg);
        listener.onAccountList(new ArrayList<>());
    }
}
