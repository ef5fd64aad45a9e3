/*
 * Fills a horizontal list with the login ways from the SDK config and routes a tap back to the
 * view. showLoginWays builds the filtered list, then sets the layout manager and a
 * LoginWayAdapter. Its select listener is a LoginWayItemListener holding this presenter. No
 * network request is made here.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.contract.MessageView;

import java.util.ArrayList;
import java.util.List;

public class LoginWayPresenter extends BasePresenter<MessageView> {
    public LoginWayPresenter(MessageView baseView) {
        super(baseView);
    }

    /**
     * The ways are the config's support_login_type without "account", which the page's own form
     * covers. A chosen way reaches the view through showMessage with its type.
     */
    public void showLoginWays(SupportLayoutHolder layoutHolder, Context context, RecyclerView wayList, int loginType){
        List<SDKConfigBean.SupportLoginBean> loginWays = new ArrayList<>();
        List<SDKConfigBean.SupportLoginBean> supportLoginType = SDKSetUtils.getSupportLoginType();
        // A missing config list leaves loginWays empty, so no rows are shown.
        if (supportLoginType != null) {
            for (SDKConfigBean.SupportLoginBean bean : supportLoginType) {
                // The match is case-sensitive, e.g. a type "Account" would stay in the list.
                if (!"account".equals(bean.getType())) {
                    loginWays.add(bean);
                }
            }
        }
        // The layout manager is set before the adapter so the list lays out horizontally from its
        // first pass.
        wayList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        wayList.setAdapter(new LoginWayAdapter(layoutHolder, loginWays, new LoginWayItemListener(this)));
    }




    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean){ }
}
