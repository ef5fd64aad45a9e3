/*
 * View contract for ModulePresenter. It receives one module entry for each binding type, or null
 * when that type is absent, in the order email, phone, Google, Facebook, naver, line, twitter,
 * huawei, followed by the auth token.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

public interface ModuleListView extends BaseView {
    void showModules(UserModuleBean.FbUserModulesBean emailBean, UserModuleBean.FbUserModulesBean phoneBean, UserModuleBean.FbUserModulesBean googleBean, UserModuleBean.FbUserModulesBean facebookBean, UserModuleBean.FbUserModulesBean naverBean, UserModuleBean.FbUserModulesBean lineBean, UserModuleBean.FbUserModulesBean twitterBean, UserModuleBean.FbUserModulesBean huaweiBean, String token);
}
