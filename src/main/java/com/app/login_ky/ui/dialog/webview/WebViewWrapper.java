/*
 * A class whose constructor takes a WebView and which keeps no fields.
 */
package com.app.login_ky.ui.dialog.webview;

import android.webkit.WebView;

public class WebViewWrapper {

    public WebViewWrapper(WebView webView) {
    }

}
