/*
 * Asks the server for the real-name state of a user name through the repository's YN request path.
 * The request carries the name and an MD5 hash built from it. Every success dismisses the loader
 * and reaches the view as showRealInfo with code 1 and the RealBean. Every failure only dismisses
 * the loader.
 */
package app.account.presenter;

import android.content.Context;

import com.app.commom_ky.base.mvp.RealBasePresenter;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.login_ky.bean.RealBean;

import app.user.module.view.RealNameView;

import java.util.HashMap;
import java.util.Map;

public class RealNameCheckPresenter extends RealBasePresenter<RealNameView> {

    public RealNameCheckPresenter(RealNameView mvpView) {
        super(mvpView);
    }

    public void checkRealName(Context mContext, String userName) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", userName);
        // The hash input is the user name, a "|" and the fixed string constant. For example, "abc"
        // hashes "abc|" followed by that constant, so the hash changes with every name.
        params.put("hash", MD5Utils.MD5(userName + "|" + "YOUR_REAL_CHECK_SECRET"));
        new AppCompatRepository().doPostRequestYNData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Real_Check, RealBean.class, this);
    }

    /**
     * This callback stays empty. The overload with request parameters does the handling.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse data) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse data, Map<String, String> params) {
        super.onLoadDataSuccess(tag, data, params);
        getMvpView().dismissLoadView();
        // The data is cast and passed without a null check, so an empty response reaches the view
        // as null with code 1.
        getMvpView().showRealInfo(1, (RealBean) data.getData());
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        // The loader is dismissed for any tag. The switch below has no cases.
        super.loadDataFail(tag, errorCode, params, error);
        getMvpView().dismissLoadView();
        switch (tag) {

        }
    }
}
