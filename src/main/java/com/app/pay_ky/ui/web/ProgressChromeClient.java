package com.app.pay_ky.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.security.inner.ldijmie.x;

/**
 * Holds its WebFragment so that native code can pass page load progress on to the fragment.
 */
class ProgressChromeClient extends WebChromeClient {
    final WebFragment outer;

    ProgressChromeClient(WebFragment Outer) {
        this.outer = Outer;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // i is the load progress WebChromeClient reports, from 0 to 100.
        x.v(262, this, webView, i);
    }
}
