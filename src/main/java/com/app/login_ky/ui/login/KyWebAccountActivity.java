/*
 * An activity for one account's deletion. It shows a terms page in a WebView, asks the presenter
 * for the account's deletion state and disables confirm when a deletion is already pending.
 * Confirm needs the agree box checked, then a KyChangeAccountDialog, and its confirm sends
 * toggleAccountDeletion type "1". The presenter answers through DeleteInfoView: showDeleteInfo for
 * the state, showCode for the outcome, and loadDataFail for errors, each closing the loading
 * dialog.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.SendLoadingDailog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import app.account.presenter.AccountPresenter;
import app.user.module.view.DeleteInfoView;

/**
 * Account deletion page: the terms page, agree, confirm in a dialog, then /user/delete and logout.
 * A pending deletion is restored on the login page.
 */
public class KyWebAccountActivity extends Activity implements View.OnClickListener,DeleteInfoView {

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    /**
     * Built on first use by showLoadingView and reused, so every dismissLoadView call closes the
     * same dialog.
     */
    private SendLoadingDailog loadingDialog;
    /**
     * Made in initData with this activity as its view, and used by the confirm dialog's listener
     * through the outer instance.
     */
    private AccountPresenter presenter;
    /**
     * From the "user" extra; it fills the title's format string, and a missing extra puts null
     * into the format.
     */
    private String userName;
    private String password;

    private String token;
    /**
     * Holds the dialog from the latest confirm click, so onDestroy can close a dialog still
     * showing.
     */
    KyChangeAccountDialog changeAccountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_account_activity"));
        initView();
        initListener();
        initData();
    }
    @Override
    protected void onDestroy() {
        // A dialog left showing on a destroyed activity leaks its window, so it is closed here
        // first.
        if (changeAccountDialog != null && changeAccountDialog.isShowing()) {
            changeAccountDialog.dismiss();
        }
        dismissLoadView();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void loadPage(String url) {
        // Without a url the page stays blank, while the deletion state is still requested.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initView() {
        backButton = findViewById(ResourceUtils.getViewId("ky_button_back"));
        titleView = findViewById(ResourceUtils.getViewId("ky_text_title"));
        webView = findViewById(ResourceUtils.getViewId("webview"));
        confirmButton = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        agreeCheckBox = findViewById(ResourceUtils.getViewId("ky_check_agree"));
        webView.getSettings().setJavaScriptEnabled(true);
        // links of the page stay in this WebView
        webView.setWebViewClient(new WebViewClient());
    }


    private void initData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("user");
        // The title uses the ky_account_delete_title format string with the user name as its
        // argument.
        titleView.setText(getString(ResourceUtils.getStringId("ky_account_delete_title"), userName));
        presenter = new AccountPresenter(this);
        loadPage(intent.getStringExtra("url"));
        // The loading dialog stays up until showDeleteInfo or loadDataFail closes it.
        showLoadingView();
        presenter.requestDeleteInfo(this);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_text_delete_detail")).setOnClickListener(this);
    }

    /**
     * Callback from DeleteInfoView; status comes from the presenter and is passed on as is.
     */
    @Override
    public void showDeleteInfo(int status, DeleteInfo info) {
        dismissLoadView();
        // Any other value, or a null info, leaves the terms, the title and the confirm button as
        // they were.
        if (info != null && info.getDelete_account() == 1) {
            // already waiting for deletion: nothing more to ask for
            titleView.setText(info.getDelete_msg());
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 7: the deletion is registered; 5: the server then ended the session.
     */
    @Override
    public void showCode(int code) {
        // Code 7 shows a toast and asks the presenter to log out; the page stays open until code 5
        // arrives and finishes it.
        if (code == 7) {
            showToast(ResourceUtils.getStringId("ky_account_deleted"));
            presenter.logout();
        } else if (code == 5) {
            // the session is already closed on the server: the SDK's logout only clears it here
            UserInfoOperateUtil.deleteLoginUser();
            SolmeRaSdk.logout(this);
            finish();
        }
    }

    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadDataFail(String message) {
        dismissLoadView();
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            finish();
        } else if (id == ResourceUtils.getViewId("ky_text_delete_detail")) {
            // The detail page gets the "detail_url" extra as its url; when that is missing it
            // shows a hint instead of a page.
            startActivity(new Intent(this, KyWebDetailActivity.class).putExtra("url", getIntent().getStringExtra("detail_url")));
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            // Nothing is sent before the box is checked: only a toast.
            if (!agreeCheckBox.isChecked()) {
                showToast(ResourceUtils.getStringId("ky_account_delete_agree_first"));
                return;
            }
            // A new dialog is made per click, and the field keeps the latest one for onDestroy.
            changeAccountDialog = new KyChangeAccountDialog(this, getString(ResourceUtils.getStringId("ky_account_delete")),
                    getString(ResourceUtils.getStringId("ky_account_delete_confirm")),
                    getString(ResourceUtils.getStringId("ky_cancel")), getString(ResourceUtils.getStringId("ky_confirm")));
            changeAccountDialog.setOnDialogClickListener(new DialogListener(this));
            changeAccountDialog.show();
        }
    }

    /**
     * Inner class kept with an explicit outer reference, which it uses to reach presenter.
     */
    class DialogListener implements OnDialogClickListener{

        final KyWebAccountActivity activity;

        DialogListener(KyWebAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // the dialog closes itself; the page stays
        }

        /**
         * type "1" asks for the deletion ("2", the restore, is sent by the login page).
         */
        @Override
        public void onConfirm() {
            activity.presenter.toggleAccountDeletion(activity, "1");
        }
    }

    @Override
    public void showLoadingView() {
        // Showing a dialog on a finishing activity can fail for lack of a window, so the call is
        // skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Cancelable, so back closes the spinner while the request goes on.
            loadingDialog = new SendLoadingDailog.Builder(this).setShowMessage(false).setCancelable(true).create();
        }
        loadingDialog.show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
