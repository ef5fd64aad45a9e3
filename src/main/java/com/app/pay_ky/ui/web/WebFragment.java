/*
 * Hosts the web pay page. initView builds a WebView in code, enables JavaScript and DOM storage,
 * registers the androidJs bridge and the two clients, then loads the URL. The page calls
 * jsCallNative with a JSON string. The call moves to the UI thread, where handleJson maps its code
 * to the pay callback or to closing the dialog. onDestroyView detaches and destroys the WebView.
 */
package com.app.pay_ky.ui.web;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web pay page shown inside a support dialog; the page reports its result through jsCallNative.
 */
public class WebFragment extends SupportBaseFragment {
    private static final String WEB_URL = "web_url";
    /**
     * Codes the page sends in its JSON; a missing code counts as 1, a failure.
     */
    private static final int JS_CALL_BACK_OK=0;
    private static final int JS_CALL_BACK_FAIL=1;
    private static final int JS_CALL_BACK_BACK=1005;
    private static final int JS_CALL_BACK_CLOSE = 1006;
    ProgressBar mProgressBar;
    ISupportDialog mSupportDialog;
    private WebView mWebView;
    private FrameLayout mWebContainer;
    private String url = "";
    View web_fragment;
    /**
     * Unboxed in handleJson. It is set from the constructor's boolean, so it is not null.
     */
    private Boolean is_none_next;

    public WebFragment(ISupportDialog supportDialog, String url, boolean isNone) {
        super(supportDialog);
        this.mSupportDialog = supportDialog;
        this.url = url;
        this.is_none_next = isNone;
    }

    public static WebFragment newInstance(ISupportDialog supportDialog, String url, boolean isNone) {
        return new WebFragment(supportDialog, url, isNone);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // Must run before initView, which looks up its views inside web_fragment.
        web_fragment = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_web_fragment"));
        viewHolder.addView(web_fragment);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is removed from its parent before destroy. Any exception during teardown is
        // ignored.
        try {
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();
                // Nulled so that a later 1005 closes the dialog instead of touching a destroyed
                // view.
                mWebView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The page sends {"code":..,"msg":..}: 0 paid, 1 failed (both reported to the pay callback, and
     * the dialog closes when there is no next page), 1005 back a page, 1006 close.
     */
    public void handleJson(String json) {
        int code;
        String msg;
        try {
            JSONObject object = new JSONObject(json);
            // Input such as {"msg":"x"} gives code 1 and is reported as a failure. Text that is
            // not JSON is dropped without any callback.
            code = object.optInt("code", JS_CALL_BACK_FAIL);
            msg = object.optString("msg");
        } catch (JSONException e) {
            return;
        }
        // Read from PayDelegate's static field when the result arrives. When it is null, only the
        // dialog handling runs.
        PayCallBack callBack = PayDelegate.mCallBack;
        switch (code) {
            case JS_CALL_BACK_OK:
                if (callBack != null) {
                    callBack.onPaySuccess();
                }
                if (is_none_next) {
                    mSupportDialog.onDialogDismiss();
                }
                break;
            case JS_CALL_BACK_FAIL:
                if (callBack != null) {
                    // The code is passed as a string, so onPayFailure receives "1".
                    callBack.onPayFailure(String.valueOf(code), msg);
                }
                if (is_none_next) {
                    mSupportDialog.onDialogDismiss();
                }
                break;
            case JS_CALL_BACK_BACK:
                // With history, 1005 goes back one page. On the first page it closes the dialog.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mSupportDialog.onDialogDismiss();
                }
                break;
            case JS_CALL_BACK_CLOSE:
                mSupportDialog.onDialogDismiss();
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }

    public void initView() {
        mWebContainer = web_fragment.findViewById(ResourceUtils.getViewId("web_container_fl"));
        mProgressBar = web_fragment.findViewById(ResourceUtils.getViewId("progressBar"));

        // Built in code rather than inflated; onDestroyView removes and destroys this same
        // instance.
        mWebView = new WebView(mContext);
        mWebContainer.addView(mWebView);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page script reaches the bridge as window.androidJs.jsCallNative(json).
        mWebView.addJavascriptInterface(new JSInterface(), "androidJs");
        mWebView.setWebViewClient(new PageStartClient(this));
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.loadUrl(url);
    }


    public class JSInterface {
        @JavascriptInterface
        public void jsCallNative(final String json) {
            // JavascriptInterface methods run on a WebView background thread. handleJson touches
            // the WebView and the dialog, so it is posted to the UI thread of mContext.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleJson(json);
                }
            });
        }
    }
}
