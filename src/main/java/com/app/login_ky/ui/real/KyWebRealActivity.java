/*
 * Hosts a portrait WebView that loads the URL passed in the "url" intent extra. The page can close
 * the activity by calling nativeHandler.gmoCloseScreen() from JavaScript. onCreate sets the
 * layout, configures the WebView, then creates a presenter that receives this activity as its
 * view; results come back through showRealInfo and loadDataFail. When the returned name has 20 or
 * more characters, a new instance of this activity opens on the URL from the result. Back steps
 * through WebView history before leaving, and onDestroy tears down the WebView and detaches the
 * presenter.
 */
package com.app.login_ky.ui.real;

import app.account.presenter.RealNameCheckPresenter;
import app.user.module.view.RealNameView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.bean.RealBean;

public class KyWebRealActivity extends RealBaseActivity implements View.OnClickListener, RealNameView {
    private WebView       webView;
    private RealNameCheckPresenter presenter;
    String url = "";

    private void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//竖屏
        webView = findViewById(ResourceUtils.getViewId("webview"));
        webView.getSettings().setSavePassword(false);//记住密码？
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        webView.getSettings().setBuiltInZoomControls(false);
        // Exposes JsBridge to page scripts as nativeHandler; scripts can call only methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(this), "nativeHandler");

        try {
            String url = getIntent().getStringExtra("url");
            // A missing or empty extra shows a toast and closes the activity without loading
            // anything.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, getString(ResourceUtils.getStringId("ky_tip_server_exception_hint")), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            finish();
            throw new RuntimeException(e);
        }
    }

    private void initData() {
        presenter = new RealNameCheckPresenter(this);
    }

    @Override
    public void showRealInfo(int code, RealBean realBean) {
        // The test is name length alone: a 20-character name opens a new page with type 2, from
        // false and the result's URL, while a 19-character name does nothing.
        if (realBean.getReal().getName().length() >= 20) {//实名不完善
            startActivity(new Intent(this, KyWebRealActivity.class).putExtra("type", 2).putExtra("from", false).putExtra("url", realBean.getUrl()));
        }
    }

    @Override
    public void loadDataFail(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById depends on it.
        setContentView(ResourceUtils.getLayoutId("ky_view_webview"));
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("title_back_iv")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown errors are ignored so that super.onDestroy and the presenter detach still run.
        try {
            webView.removeAllViews();// 移除webview的子View
            webView.destroy();// 销毁特定的webview
        } catch (Exception e) {
        }
        super.onDestroy();
        // The presenter is null only if onCreate did not reach initData.
        if (presenter != null) {
            presenter.attachView(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and returning true consumes the key, so the
        // activity closes only when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The Context argument is not stored; finish() acts on the enclosing activity.
     */
    public class JsBridge {
        JsBridge(Context context) {

        }

        @JavascriptInterface
        public void gmoCloseScreen() {
            finish();
        }
    }
}
