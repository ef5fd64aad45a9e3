/*
 * Base activity for payment screens that manages two loading dialogs, one without message text and
 * one with it, plus toast helpers. Each show method builds its dialog lazily and posts the first
 * show 50 ms later through a Handler shared by both and created on first use. Each dismiss method
 * dismisses and nulls its dialog, so the next show builds a fresh one. Exceptions thrown while
 * showing are caught and ignored.
 */
package com.app.pay_ky.base;

import android.app.Activity;
import android.os.Handler;

import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.SendLoadingDailog;

public class PayBaseActivity extends Activity{
    private SendLoadingDailog mLoadingDialog;
    private SendLoadingDailog mSendLoadingDialog;
    /**
     * new Handler() binds to the calling thread's Looper, so the show methods are expected to run
     * on the main thread.
     */
    private Handler handler;

    public void dismissLoadView(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
            // Nulling the field makes a pending delayed show find null and skip, and makes the
            // next call build a new dialog.
            mLoadingDialog = null;
        }
    }

    public void dismissSendLoadingDialog()
    {
        if(mSendLoadingDialog!=null){
            mSendLoadingDialog.dismiss();
            mSendLoadingDialog = null;
        }
    }

    public void showLoadingView() {
        try {
            if(handler==null){
                handler = new Handler();
            }

            if(mLoadingDialog==null){
                final SendLoadingDailog.Builder builder = new SendLoadingDailog.Builder(this)
                    .setShowMessage(false) // 否显示加载信息
                    .setCancelable(true); // 是否可取消

                // The dialog is made at once and shown 50 ms later, unless a dismiss in between
                // dropped it; a second quick call finds it and does not make another.
                mLoadingDialog = builder.create();
                if(!isFinishing())
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mLoadingDialog!=null)
                                mLoadingDialog.show();
                        }
                    }, 50);
            }
            else {
                // A dialog that already exists is shown at once, without the 50 ms delay, unless
                // the activity is finishing.
                if(!isFinishing())
                    mLoadingDialog.show();
            }
        }
        catch (Exception e) {

        }
    }

    public void showSendLoadingDailog()
    {
        try {
            if(handler==null){
                handler = new Handler();
            }

            // Uses a separate field from mLoadingDialog, so both dialogs can be shown at the same
            // time and are dismissed independently.
            if(mSendLoadingDialog==null){
                final SendLoadingDailog.Builder builder = new SendLoadingDailog.Builder(this)
                        .setShowMessage(true) // 否显示加载信息
                        .setCancelable(true); // 是否可取消

                // Same delayed show as showLoadingView, but this dialog shows its message text.
                mSendLoadingDialog = builder.create();
                if(!isFinishing())
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mSendLoadingDialog!=null)
                                mSendLoadingDialog.show();
                        }
                    }, 50);
            }
            else {
                // Same rule as showLoadingView: an existing dialog is shown at once.
                if(!isFinishing())
                    mSendLoadingDialog.show();
            }
        }
        catch (Exception e) {

        }
    }
    public void showToast(int msg){
        ToastUtils.showShortToast(this,getString(msg));
    }

    public void showToast(String msg){
        ToastUtils.showShortToast(this,msg);
    }
}
