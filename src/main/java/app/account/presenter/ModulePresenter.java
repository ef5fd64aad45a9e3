/*
 * Fetches the current user's module list from the server and passes it to a ModuleListView, with
 * one entry picked out for each binding type. loadModuleList shows the loading view and posts the
 * Http_Tag_Get_ModuleList request, passing this presenter as the callback. The repository then
 * answers through onLoadDataSuccess or loadDataFail with that same tag. Either callback dismisses
 * the loading view, and only the success path calls showModules.
 */
package app.account.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.module.view.ModuleListView;

public class ModulePresenter extends BasePresenter<ModuleListView> {
    public ModulePresenter(ModuleListView mvpView) {
        super(mvpView);
    }

    /**
     * 获取用户的所有模块
     */
    public void loadModuleList() {
        getMvpView().showLoadingView();
        // The module list request is sent with an empty parameter map.
        Map<String, String> para = new HashMap<>();
        new AppCompatRepository().doPostRequestData(para, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList, UserModuleBean.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int statusCode, Map<String, String> params, String errorMessage) {
        // The base handling runs first. Then the loading view is dismissed only for the
        // module-list tag, and other tags fall through the switch untouched.
        super.loadDataFail(requestTag, statusCode, params, errorMessage);
        switch (requestTag) {
            case Http_Tag_Get_ModuleList:
                getMvpView().dismissLoadView();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {
        switch (requestTag) {
            case Http_Tag_Get_ModuleList:
                getMvpView().dismissLoadView();
                // The cast relies on UserModuleBean.class being the response type passed in
                // loadModuleList. A null payload skips showModules, so the view only has its
                // loading view dismissed.
                UserModuleBean moduleBean = (UserModuleBean) response.getData();
                if (null != moduleBean) {
                    // Each slot stays null when the list has no entry of that type, and the view
                    // receives that null.
                    UserModuleBean.FbUserModulesBean bindEmailBean = null;
                    UserModuleBean.FbUserModulesBean bindPhoneBean = null;
                    UserModuleBean.FbUserModulesBean bindGoogleBean = null;
                    UserModuleBean.FbUserModulesBean bindFacebook = null;
                    UserModuleBean.FbUserModulesBean bindNaver = null;
                    UserModuleBean.FbUserModulesBean bindLine = null;
                    UserModuleBean.FbUserModulesBean bindTwitter = null;
                    UserModuleBean.FbUserModulesBean bindHuawei = null;

                    List<UserModuleBean.FbUserModulesBean> list = moduleBean.getFb_user_modules();
                    // The checks are separate ifs rather than else-ifs, and nothing breaks the
                    // loop, so the last matching entry wins. For example, two "bind_email" entries
                    // leave bindEmailBean holding the second one. Types that match no check are
                    // dropped, and TextUtils.equals compares a null type without throwing.
                    for (UserModuleBean.FbUserModulesBean bean : list) {
                        if (TextUtils.equals(bean.getType(), "bind_email")) {
                            bindEmailBean = bean;
                        }
                        if (TextUtils.equals(bean.getType(), "bind_mobile")) {
                            bindPhoneBean = bean;
                        }

                        if (TextUtils.equals(bean.getType(), "bind_google")) {
                            bindGoogleBean = bean;
                        }
                        if (TextUtils.equals(bean.getType(), "bind_facebook")) {
                            bindFacebook = bean;
                        }
                        if (TextUtils.equals(bean.getType(), "bind_naver")) {
                            bindNaver = bean;
                        }

                        if (TextUtils.equals(bean.getType(), "bind_line")) {
                            bindLine = bean;
                        }

                        if (TextUtils.equals(bean.getType(), "bind_twitter")) {
                            bindTwitter = bean;
                        }

                        if (TextUtils.equals(bean.getType(), "bind_huawei")) {
                            bindHuawei = bean;
                        }
                    }
                    // The argument order must match ModuleListView.showModules: email, phone,
                    // Google, Facebook, bindNaver, bindLine, bindTwitter, bindHuawei, then the
                    // auth token from the same response.
                    getMvpView().showModules(bindEmailBean, bindPhoneBean, bindGoogleBean, bindFacebook, bindNaver, bindLine, bindTwitter,bindHuawei, moduleBean.getAuth_token());
                }
                break;
        }
    }
}
