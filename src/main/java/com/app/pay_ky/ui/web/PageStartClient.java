/*
 * Shows the fragment's loading view each time a page starts. ProgressChromeClient hides it again
 * once progress reaches 100.
 */
package com.app.pay_ky.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the fragment's loading view while a page loads.
 */
class PageStartClient extends WebViewClient {
    final WebFragment outer;

    PageStartClient(WebFragment webFragment) {
        this.outer = webFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        outer.showLoadingView();
    }
}
