/*
 * Does the same view binding and failure routing as BasePresenter, but for RealApiResponse, where
 * success means error_code 0 and the failure text comes from getMessage. The view is held in one
 * field set by the constructor or attachView. loadDataFail(String) is the only place that calls
 * the view, and it skips the call when no view is attached. A failed check in the three-argument
 * isResponseSuccess goes to the five-argument loadDataFail, which calls the four-argument one, so
 * overriding that one catches both server errors and null responses.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class RealBasePresenter<T extends BaseView> implements Presenter<T> {
    private T mMvpView;

    public RealBasePresenter() {
    }

    public RealBasePresenter(T mvpView) {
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
     * Returns false for null or any non-zero error_code.
     */
    public boolean isResponseSuccess(RealApiResponse apiResponse) {
        if (apiResponse != null){
            if (apiResponse.getError_code() == 0){
                return true;
            }
        }
        return false;
    }
    /**
     * A null response is reported as code -2; otherwise the non-zero error_code and its message
     * are passed on.
     */
    public boolean isResponseSuccess(RealApiResponse apiResponse, HttpInterfaceConfig.HttpHelperTag tag, Map<String, String> map) {
        if (apiResponse != null){
            if (apiResponse.getError_code() == 0){
                return true;
            }else{
                loadDataFail(tag, apiResponse.getError_code(), map, apiResponse.getMessage(), apiResponse);
            }
        }else{
            loadDataFail(tag,-2,map,"Server data exception");
        }
        return false;
    }
    public void loadDataFail(String msg){
        if (isViewAttached()) {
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

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> map, String errorMsg, RealApiResponse response) {
        loadDataFail(tag, code, map, errorMsg);
    }

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse data, Map<String, String> map) {
        onLoadDataSuccess(tag, data);
    }
    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse data);
}
