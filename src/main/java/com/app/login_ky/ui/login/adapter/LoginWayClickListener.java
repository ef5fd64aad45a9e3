/*
 * Sends a tapped login way's type, read from its bean at click time, to the adapter's select
 * listener; bindItem makes one per bound row.
 */
package com.app.login_ky.ui.login.adapter;

import android.view.View;

import com.app.commom_ky.entity.config.SDKConfigBean;

class LoginWayClickListener implements View.OnClickListener{
    final SDKConfigBean.SupportLoginBean bean;

    final LoginWayAdapter adapter;
    LoginWayClickListener(LoginWayAdapter adapter, SDKConfigBean.SupportLoginBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }

    @Override
    public void onClick(View view) { adapter.listener.onLoginWaySelected(bean.getType()); }
}
