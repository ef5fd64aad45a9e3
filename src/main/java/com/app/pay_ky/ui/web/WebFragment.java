package com.app.pay_ky.ui.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.ISupportDialog;
import com.security.inner.ldijmie.x;

/**
 * Web page shown inside a support dialog; loading, JavaScript messages and teardown are handled in
 * native code.
 */
public class WebFragment extends SupportBaseFragment {
    private static final String WEB_URL = "web_url";
    /**
     * Result codes for JavaScript callbacks; OK is 0, FAIL is 1, BACK is 1005 and CLOSE is 1006.
     */
    private static final int JS_CALL_BACK_OK=0;
    private static final int JS_CALL_BACK_FAIL=1;
    private static final int JS_CALL_BACK_BACK=1005;
    private static final int JS_CALL_BACK_CLOSE = 1006;
    private ProgressBar mProgressBar;
    ISupportDialog mSupportDialog;
    private WebView mWebView;
    private FrameLayout mWebContainer;
    /**
     * Starts as "" but the constructor overwrites it with the argument, which may be null.
     */
    private String url = "";
    View web_fragment;
    private Boolean is_none_next;

    public WebFragment(ISupportDialog supportDialog, String url, boolean isNone) {
        super(supportDialog);
        this.mSupportDialog = supportDialog;
        this.url = url;
        this.is_none_next = isNone;
    }

    /**
     * The native call's result is cast to WebFragment, so a wrong return type fails here with
     * ClassCastException.
     */
    public static WebFragment newInstance(ISupportDialog supportDialog, String url, boolean isNone) {
        return (WebFragment) x.l(265, supportDialog, url, isNone);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        x.v(266, this, viewHolder);
    }

    @Override
    public void onDestroyView() {
        x.v(269, this);
    }

    public void handleJson(String json) {
        x.v(267, this, json);
    }

    public void initView() {
        x.v(268, this);
    }


    /**
     * An inner class, so each instance holds its WebFragment. The annotation exposes jsCallNative
     * to page scripts, which call it on a WebView background thread, not the UI thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void jsCallNative(final String json) {
            // Passes the inner JSInterface instance, not the fragment, to native code.
            x.v(263, this, json);
        }
    }
}
