package com.app.login_ky.ui.dialog;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.security.inner.ldijmie.x;

/**
 * Keeps a final reference to its fragment, so the client never outlives that fragment's reference.
 */
class ChromeClient extends WebChromeClient {

    final KyFloatWebViewFragment fragment;


    ChromeClient(KyFloatWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returning true promises that filePathCallback will be called later, even with null on
     * cancel, or the page cannot open the chooser again.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        return x.z(51, this, webView, filePathCallback, fileChooserParams);
    }

    /**
     * These openFileChooser overloads are not overrides; WebView calls them by name on older
     * platform versions that lack onShowFileChooser.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType)
    {
        x.v(53, this, uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg)
    {
        x.v(52, this, uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        x.v(54, this, uploadMsg, acceptType, capture);
    }
}
