/*
 * Base activity for the real-name screens, giving a lazily built, cancelable loading dialog
 * without message text and short toast helpers by resource id or text.
 */
package com.app.login_ky.ui.real;

import android.app.Activity;
import android.widget.Toast;

import com.app.commom_ky.view.SendLoadingDailog;

public class RealBaseActivity extends Activity {
    private SendLoadingDailog loadingDialog;

    public void showLoadingView() {
        // Built once and reused; dismissLoadView cancels the dialog without clearing the field, so
        // the next show reuses the same one.
        if (loadingDialog == null) {
            loadingDialog = new SendLoadingDailog.Builder(this).setShowMessage(false)
                    .setCancelable(true).create();
        }
        loadingDialog.show();
    }

    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void showToast(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
