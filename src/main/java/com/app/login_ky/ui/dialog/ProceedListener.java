/*
 * Button listener for an SSL error dialog that calls proceed() on the WebView's handler, letting
 * the held load continue; the PageClient argument is not kept.
 */
package com.app.login_ky.ui.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class ProceedListener implements DialogInterface.OnClickListener{

        final SslErrorHandler handler;

ProceedListener(KyFloatWebViewFragment.PageClient pageClient, SslErrorHandler handler) {
        this.handler = handler;
        }

@Override
public void onClick(DialogInterface dialogInterface, int which) {
        handler.proceed();
        }
        }
