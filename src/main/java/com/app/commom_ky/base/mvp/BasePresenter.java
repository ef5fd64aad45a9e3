/*
 * Base presenter that checks a BaseApiResponse and routes failures to an attached BaseView. The
 * view is attached through the constructor or attachView and held in a single field. Every message
 * to the view goes through loadDataFail(String), which does nothing while no view is attached. The
 * three-argument isResponseSuccess hands non-success codes to the five-argument loadDataFail,
 * which forwards to the four-argument one, so a subclass can override the four-argument form to
 * catch every failure. The map overload of onLoadDataSuccess drops the map and calls the abstract
 * two-argument form.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {
    private T mMvpView;

    public BasePresenter() {
    }

    public BasePresenter(T mvpView) {
        attachView(mvpView);
    }
    public void attachView(T mvpView) {
        this.mMvpView = mvpView;
    }

    public T getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * Codes 0, 8 and 4 count as success, and a null response counts as failure.
     */
    public boolean isResponseSuccess(BaseApiResponse apiResponse) {
        if (apiResponse != null){
            if (apiResponse.getCode() == 0 || apiResponse.getCode() == 8 || apiResponse.getCode() == 4){
                return true;
            }
        }
        return false;
    }
    /**
     * Uses the same success codes as the one-argument form, but also reports failures. A
     * non-success response passes on its own code and msg, and a null response is reported with
     * code -2.
     */
    public boolean isResponseSuccess(BaseApiResponse apiResponse, HttpInterfaceConfig.HttpHelperTag tag, Map<String, String> map) {
        if (apiResponse != null){
            if (apiResponse.getCode() == 0 || apiResponse.getCode() == 8 || apiResponse.getCode() == 4){
                return true;
            }else{
                loadDataFail(tag, apiResponse.getCode(), map, apiResponse.getMsg(), apiResponse);
            }
        }else{
            loadDataFail(tag,-2,map,"Server data exception");
        }
        return false;
    }
    public void loadDataFail(String msg){
        if (isViewAttached()) {
            // A null or empty message is replaced by the default text, so the view never receives
            // an empty string.
            if (TextUtils.isEmpty(msg)){
                msg = "Server data exception";
            }
            mMvpView.loadDataFail(msg);
        }
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag,int status_code,Map<String, String> map,String errorMsg){
        if(status_code == -1){
            loadDataFail("the internet connection failed");
        }else if (status_code == -2){
            loadDataFail("Server data exception");
        }
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "Server data exception";
        }
        loadDataFail(errorMsg);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> map, String errorMsg, BaseApiResponse response) {
        loadDataFail(tag, code, map, errorMsg);
    }

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data, Map<String, String> map) {
        onLoadDataSuccess(tag, data);
    }
    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data);
}
