package com.app.commom_ky.utils;

import android.app.Activity;

import com.app.commom_ky.view.SendLoadingDailog;

public class LoadingUtils {
    private static LoadingUtils mInstance;
    private SendLoadingDailog mLoadingDialog;

    private LoadingUtils(){

    }
    public static LoadingUtils getInstance(){
        if (null == mInstance){
            mInstance = new LoadingUtils();
        }
        return mInstance;
    }

    /**
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    public void dismissLoading(){
        if (null != mLoadingDialog){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public void showLoading(Activity activity){
        // Finishing activities are skipped, because showing a dialog on them would fail.
        if (null != activity && !activity.isFinishing()){
            // Only one dialog is kept, and a repeat call from the same activity re-shows it instead
            // of stacking another; another activity gets a dialog of its own.
            if (null == mLoadingDialog || mLoadingDialog.getOwnerActivity() != activity){
                mLoadingDialog = new SendLoadingDailog.Builder(activity)
                        .setShowMessage(false)
                        .setCancelable(true)
                        .create();
                mLoadingDialog.setOwnerActivity(activity);
                mLoadingDialog.show();
            } else {
                mLoadingDialog.show();
            }
        }

    }
}
