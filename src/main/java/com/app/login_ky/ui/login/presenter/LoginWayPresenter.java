package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.login.contract.MessageView;
import com.security.inner.ldijmie.x;

/**
 * Presenter that fills a RecyclerView with the available login ways for the given login type.
 */
public class LoginWayPresenter extends BasePresenter<MessageView> {
    public LoginWayPresenter(MessageView baseView) {
        super(baseView);
    }

    /**
     * The layout holder, context, target list view and login type all go to NativeCore under index
     * 207.
     */
    public void showLoginWays(SupportLayoutHolder layoutHolder, Context context, RecyclerView cType, int loginType){ x.v(207,this,layoutHolder,context,cType,loginType); }




    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse bean){ x.v(208,this,requestTag,bean); }
}
