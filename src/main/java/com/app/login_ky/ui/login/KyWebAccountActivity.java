package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.LoadingDailog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.security.inner.ldijmie.x;
import app.account.presenter.AccountPresenter;
import app.user.module.view.DeleteInfoView;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class KyWebAccountActivity extends Activity implements View.OnClickListener,DeleteInfoView {

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    private LoadingDailog loadingDialog;
    private AccountPresenter presenter;
    /**
     * Account credentials are kept as plain fields for the activity's whole lifetime.
     */
    private String userName;
    private String password;

    private String token;
    KyChangeAccountDialog changeAccountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.v(104, this, savedInstanceState);
    }
    /**
     * A WebView held by a field should be detached and destroyed here, or the activity leaks.
     */
    @Override
    protected void onDestroy() {
        x.v(105, this);
    }

    /**
     * Private; the only way into the page is through this method on this instance.
     */
    private void loadPage(String url) {
        x.v(95, this, url);
    }

    private void initView() {
        x.v(96, this);
    }


    private void initData() {
        x.v(97, this);
    }

    private void initListener() {
        x.v(98, this);
    }

    /**
     * Callback from DeleteInfoView; tries comes from the presenter and is passed on as is.
     */
    @Override
    public void showDeleteInfo(int tries, DeleteInfo info) {
        x.v(99, this, tries, info);
    }

    @Override
    public void showCode(int code) {
        x.v(100, this, code);
    }

    @Override
    public void dismissLoadView() {
        x.v(101, this);
    }

    @Override
    public void loadDataFail(String message) {
        x.v(102, this, message);
    }

    @Override
    public void onClick(View v) {
        x.v(103, this, v);
    }

    /**
     * This inner class takes the activity explicitly, even though it also holds the outer instance
     * implicitly.
     */
    class DialogListener implements OnDialogClickListener{

        final KyWebAccountActivity activity;

        DialogListener(KyWebAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            x.v(92, this);
        }

        @Override
        public void onConfirm() {
            x.v(93, this);
        }
    }

    @Override
    public void showLoadingView() {
        x.v(106, this);
    }

    /**
     * Two overloads: one takes a string resource id, the other literal text. An int literal picks
     * the resource version.
     */
    @Override
    public void showToast(int resId) {
        x.v(107, this, resId);
    }

    @Override
    public void showToast(String msg) {
        x.v(108, this, msg);
    }
}
