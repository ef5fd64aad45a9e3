package com.app.pay_ky.ui.web;

import android.webkit.WebChromeClient;
import android.view.View;
import android.webkit.WebView;

/**
 * Passes page load progress on to the fragment's progress bar.
 */
class ProgressChromeClient extends WebChromeClient {
    final WebFragment outer;

    ProgressChromeClient(WebFragment webFragment) {
        this.outer = webFragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // the load progress WebChromeClient reports, from 0 to 100
        if (outer.mProgressBar == null) {
            return;
        }
        if (newProgress >= 100) {
            outer.mProgressBar.setVisibility(View.GONE);
            outer.dismissLoadView();
        } else {
            outer.mProgressBar.setVisibility(View.VISIBLE);
            outer.mProgressBar.setProgress(newProgress);
        }
    }
}
