package com.app.pay_ky.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.security.inner.ldijmie.x;

/**
 * Holds its WebFragment so native code can reach the fragment when a page starts loading.
 */
class PageStartClient extends WebViewClient {
    final WebFragment outer;

    PageStartClient(WebFragment webFragment) {
        this.outer = webFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        x.v(261, this, view, url, favicon);
    }
}
