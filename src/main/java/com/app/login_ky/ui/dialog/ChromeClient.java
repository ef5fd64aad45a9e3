/*
 * Sends the page's file-chooser requests to the static KyFloatWebViewFragment.openFileChooser,
 * which launches the system picker. Every method here hands over only the callback.
 */
package com.app.login_ky.ui.dialog;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {

    final KyFloatWebViewFragment fragment;


    ChromeClient(KyFloatWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The Uri[] callback goes into the multiple slot. Returning true tells WebView the callback
     * will be answered, here through handleActivityResult.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        KyFloatWebViewFragment.openFileChooser(null, filePathCallback);
        return true;
    }

    /**
     * These overloads override nothing in WebChromeClient. Each passes its callback into the
     * single slot, and the accept type and capture arguments are not used.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType)
    {
        KyFloatWebViewFragment.openFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg)
    {
        KyFloatWebViewFragment.openFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        KyFloatWebViewFragment.openFileChooser(uploadMsg, null);
    }
}
