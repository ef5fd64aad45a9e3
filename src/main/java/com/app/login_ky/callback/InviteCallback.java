/*
 * Reports a Facebook game request dialog's result, its cancellation, or an error message.
 */
package com.app.login_ky.callback;

import com.facebook.share.widget.GameRequestDialog;

public interface InviteCallback {

    void Success(GameRequestDialog.Result result);

    void Cancel();

    void Error(String error);
}
