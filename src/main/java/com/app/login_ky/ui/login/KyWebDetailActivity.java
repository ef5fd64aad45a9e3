package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.view.LoadingDailog;
import com.security.inner.ldijmie.x;
import app.user.module.view.DeleteInfoView;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class KyWebDetailActivity extends Activity implements View.OnClickListener,DeleteInfoView {
    private LinearLayout bottomLayout;
    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private Button confirmButton;
    private LoadingDailog loadingDialog;
    /**
     * Page address; null until it is set while the activity is created.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.v(115, this, savedInstanceState);
    }
    /**
     * Same teardown concern as the account activity: the field WebView outlives the activity
     * unless it is released here.
     */
    @Override
    protected void onDestroy() {
        x.v(116, this);
    }

    private void initView() {
        x.v(109, this);
    }

    @Override
    public void showDeleteInfo(int tries, DeleteInfo info) {
        x.v(110, this, tries, info);
    }

    @Override
    public void showCode(int code) {
        x.v(111, this, code);
    }

    @Override
    public void dismissLoadView() {
        x.v(112, this);
    }

    /**
     * Receives failure text from the presenter; the message may be shown to the user.
     */
    @Override
    public void loadDataFail(String message) {
        x.v(113, this, message);
    }

    @Override
    public void onClick(View v) {
        x.v(114, this, v);
    }

    @Override
    public void showLoadingView() {
        x.v(117, this);
    }

    @Override
    public void showToast(int resId) {
        x.v(118, this, resId);
    }

    @Override
    public void showToast(String msg) {
        x.v(119, this, msg);
    }
}
