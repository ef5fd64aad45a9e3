package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.SendLoadingDailog;
import app.user.module.view.DeleteInfoView;

/**
 * Detail page (the deletion terms) opened from the account page: the page, back and confirm.
 */
public class KyWebDetailActivity extends Activity implements View.OnClickListener,DeleteInfoView {
    private LinearLayout bottomLayout;
    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private Button confirmButton;
    private SendLoadingDailog loadingDialog;
    /**
     * Page address; null until it is set while the activity is created.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_detail_activity"));
        initView();
    }
    /**
     * Same teardown concern as the account activity: the field WebView outlives the activity
     * unless it is released here.
     */
    @Override
    protected void onDestroy() {
        dismissLoadView();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        bottomLayout = findViewById(ResourceUtils.getViewId("ky_layout_bottom"));
        backButton = findViewById(ResourceUtils.getViewId("ky_button_back"));
        titleView = findViewById(ResourceUtils.getViewId("ky_text_title"));
        webView = findViewById(ResourceUtils.getViewId("webview"));
        confirmButton = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // nothing to show: no page and no confirm
            bottomLayout.setVisibility(View.GONE);
            showToast(ResourceUtils.getStringId("ky_tip_server_exception_hint"));
            return;
        }
        titleView.setText(url);
        webView.loadUrl(url);
    }

    // No presenter sends these: the page only shows the terms.
    @Override
    public void showDeleteInfo(int status, DeleteInfo info) {
    }

    @Override
    public void showCode(int code) {
    }

    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives failure text from the presenter; the message may be shown to the user.
     */
    @Override
    public void loadDataFail(String message) {
        dismissLoadView();
        showToast(message);
    }

    /**
     * Back and confirm both return to the account page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back") || id == ResourceUtils.getViewId("ky_button_confirm")) {
            finish();
        }
    }

    @Override
    public void showLoadingView() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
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
