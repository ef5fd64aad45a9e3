/*
 * Finds an account by phone number. findAccountByPhone rejects an empty number, strips the first
 * character of the zone and posts mobile and zone. The success callback dismisses the loader and
 * passes a non-null PhoneFindBean to the view. A failure for the same tag only dismisses the
 * loader.
 */
package app.account.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.PhoneFindBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;

import app.user.module.view.PhoneFindView;

import java.util.HashMap;
import java.util.Map;

public class PhoneFindPresenter extends BasePresenter<PhoneFindView> {


    public PhoneFindPresenter(PhoneFindView mvpView) {
        super(mvpView);
    }

    public void findAccountByPhone(String phone, String zone) {
        // A null or empty phone stops with a toast before the loader is shown.
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_phone"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // drop the leading character of the zone code
        String areaZone = zone.substring(1, zone.length());
        // zone must be non-null and at least one character long. An empty zone throws on substring
        // after the loader is already showing. For example, "+82" becomes "82".
        params.put("zone", areaZone);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Find_Account, PhoneFindBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        switch (tag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                PhoneFindBean phoneFindBean = (PhoneFindBean) data.getData();
                // Missing data still dismisses the loader but leaves the view without a result.
                if (phoneFindBean != null) {
                    getMvpView().showPhoneFind(phoneFindBean);
                }
                break;
        }
    }

    /**
     * The base class handling runs first. Only the phone-find tag then dismisses the loader.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(tag, errorCode, params, error);
        switch (tag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                break;
        }
    }

}
