/*
 * Looks up what is bound to an email address. queryEmailBindInfo rejects an empty address, shows
 * the loader and posts the address as username. The success callback for that tag dismisses the
 * loader and hands a non-null EmailDetailBean to the view. A failure for the same tag only
 * dismisses the loader.
 */
package app.account.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;

import app.user.module.view.EmailDetailView;

import java.util.HashMap;
import java.util.Map;

public class EmailFindPresenter extends BasePresenter<EmailDetailView> {


    public EmailFindPresenter(EmailDetailView mvpView) {
        super(mvpView);
    }

    public void queryEmailBindInfo(String email) {
        // A null or empty address ends with a toast and no request, so there is no loader to
        // dismiss.
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_email"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Bind_Info, EmailDetailBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        // Only the bind-info tag is handled here. Any other tag passes through the switch with no
        // effect.
        switch (tag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                EmailDetailBean emailDetailBean = (EmailDetailBean) data.getData();
                // A response without data still dismisses the loader but shows nothing, so the
                // view keeps its previous state.
                if (emailDetailBean != null) {
                    getMvpView().showEmailDetail(emailDetailBean);
                }
                break;
        }
    }

    /**
     * The base class handling runs first. The loader is then dismissed only for the bind-info tag.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(tag, errorCode, params, error);
        switch (tag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                break;
        }
    }

}
