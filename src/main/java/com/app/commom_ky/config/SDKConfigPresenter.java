/*
 * Requests SDK configuration and activation from the server and turns the result into stored
 * settings and listener callbacks. SDKInit and SDKActive each post an empty parameter map with
 * their own tag and pass this presenter to the repository, and the overrides below handle each
 * outcome by tag. A successful init copies the SDKConfigBean fields into AppSharedPreferences, the
 * CurrencyBean statics and the SDKSetInit flag before reporting success, so the stored values are
 * already in place when the listener runs. Activation only signals success or failure.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigPresenter extends BasePresenter {

    private OnSDKConfigCallback listener;

    public SDKConfigPresenter(OnSDKConfigCallback listener){
        this.listener = listener;
    }
    public void SDKInit(){
        // SDKConfigBean.class is passed for both tags, but only the init branch below reads the
        // data as that type.
        new AppCompatRepository().doPostRequestData(new HashMap(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Init, SDKConfigBean.class,this);
    }
    public void SDKActive(){
        new AppCompatRepository().doPostRequestData(new HashMap(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Active, SDKConfigBean.class,this);
    }
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        switch (tag) {
            case Http_Tag_Sdk_Init:
                // Data that is null or not an SDKConfigBean counts as a failed init and is
                // reported as onConfigFail(-1), the same code used for a null response.
                if (data.getData() != null && data.getData() instanceof SDKConfigBean) {
                    SDKConfigBean bean = (SDKConfigBean) data.getData();
                    SDKSetInit.isConfig = true;
                    AppSharedPreferences.saveString("ky_sdk_switch_bind_mobile",bean.getSwitch_bind_mobile());
                    AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account",bean.getSwitch_upgrade_account());
                    AppSharedPreferences.saveString("ky_sdk_switch_set_pwd",bean.getSwitch_suggest_set_password());
                    AppSharedPreferences.saveString("ky_screen_orientation",bean.getScreen_orientation());
                    AppSharedPreferences.saveString("ky_client_id",bean.getClient_id());
                    AppSharedPreferences.saveString("ky_game_id",bean.getGame_id());
                    // A null currency keeps the previous py_currency, while py_sdk_server below is
                    // always overwritten, even with null.
                    if (bean.getPy_currency() != null){
                        CurrencyBean.py_currency = bean.getPy_currency();
                    }
                    CurrencyBean.py_sdk_server = bean.getPy_sdk_server();
                    AppSharedPreferences.saveInt("SW_PROTOOL",bean.getSw_protocol());
                    // Each login provider block is written only when that provider is present, so
                    // this call leaves a missing provider's earlier app id and callback untouched.
                    if (bean.getShare() != null){
                        if (bean.getShare().getFacebook() != null){
                            AppSharedPreferences.saveString("ky_facebook_qq_appid",bean.getShare().getFacebook().getAppid());
                            AppSharedPreferences.saveString("ky_facebook_wechat_callback",bean.getShare().getFacebook().getOauth_callback());
                        }
                        if (bean.getShare().getGoogle() != null){
                            AppSharedPreferences.saveString("ky_sdk_google_appid",bean.getShare().getGoogle().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_google_callback",bean.getShare().getGoogle().getOauth_callback());
                        }
                        if (bean.getShare().getLine() != null){
                            AppSharedPreferences.saveString("ky_sdk_line_appid",bean.getShare().getLine().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_line_callback",bean.getShare().getLine().getOauth_callback());
                        }
                        if (bean.getShare().getTwitter() != null){
                            AppSharedPreferences.saveString("ky_sdk_twitter_appid",bean.getShare().getTwitter().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_twitter_callback",bean.getShare().getTwitter().getOauth_callback());
                        }
                        if (bean.getShare().getHuawei() != null){
                            AppSharedPreferences.saveString("ky_sdk_huawei_app_id",bean.getShare().getHuawei().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_huawei_callback",bean.getShare().getHuawei().getOauth_callback());
                        }
                    }
                    // The share-page flag is always written. It is true only when event_id parses
                    // to a number above zero, and that case also stores the url; a missing event,
                    // or an id of zero or below, writes false. Example: event_id "3" sets true and
                    // saves the url, while "0" sets false and leaves any earlier url as it was.
                    if (bean.getGame_event_share() != null){
                        if (Integer.parseInt(bean.getGame_event_share().getEvent_id())>0){
                            AppSharedPreferences.saveBoolean("game_share_page",true);
                            AppSharedPreferences.saveString("game_share_page_url",bean.getGame_event_share().getUrl());
                        }else{
                            AppSharedPreferences.saveBoolean("game_share_page",false);
                        }
                    }else{
                        AppSharedPreferences.saveBoolean("game_share_page",false);
                    }

                    // Notice, login types and float panel are saved only when non-null, while the
                    // three pay strings below are passed to saveString even when null.
                    if (bean.getNotice() != null){
                        SDKSetUtils.saveNotice(bean.getNotice());
                    }
                    if (bean.getSupport_login_type()!=null){
                        SDKSetUtils.saveSupportLoginType(bean.getSupport_login_type());
                    }
                    AppSharedPreferences.saveString("KY_PAY_RESOURCE_ID",bean.getPy_resource_id());
                    AppSharedPreferences.saveString("KY_PAY_BASE_URL",bean.getPy_url());
                    AppSharedPreferences.saveString("KY_PAY_SERVER_URL",bean.getPy_server_callback());
                    if (bean.getFloat_panel() != null){
                        UserInfoOperateUtil.saveFloatPanel(bean.getFloat_panel());
                    }
                    // Success is signalled only after every setting above has been stored.
                    if (listener != null){
                        listener.onConfigSuccess();
                    }
                } else {
                    if (listener != null){
                        listener.onConfigFail(-1);
                    }
                }
                break;
            case Http_Tag_Sdk_Active:
                // A successful activation ignores the response data.
                listener.onConfigSuccess();
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map map, String errorMsg) {
        // super shows the error on the attached view first, and only then is the listener told,
        // according to the tag.
        super.loadDataFail(tag, code, map, errorMsg);
        switch (tag) {
            case Http_Tag_Sdk_Init:
                if (listener != null){
                    // Code -2 comes from a null response in isResponseSuccess and maps to -1, the
                    // same code used for unusable init data. Any server error code, or -1 for a
                    // failed connection, maps to -2. Example: a response with code 5 is not a
                    // success code, arrives here as 5 and yields onConfigFail(-2).
                    if (code == -2){
                        listener.onConfigFail(-1);
                    }else{
                        listener.onConfigFail(-2);
                    }
                }
                break;
            case Http_Tag_Sdk_Active:
                // An activation failure always reports -1, whatever the code.
                listener.onConfigFail(-1);
                break;
        }
    }
}
