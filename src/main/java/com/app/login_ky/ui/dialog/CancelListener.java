/*
 * Button listener for a dialog that answers an SSL error by calling cancel() on the WebView's
 * handler; the PageClient argument is not kept.
 */
package com.app.login_ky.ui.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CancelListener implements DialogInterface.OnClickListener {

    final SslErrorHandler handler;

    CancelListener(KyFloatWebViewFragment.PageClient pageClient, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        handler.cancel();
    }
}
