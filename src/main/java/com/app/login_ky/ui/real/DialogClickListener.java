/*
 * Dialog callback for KyWebRealActivity: cancel does nothing, and confirm opens the phone dialer
 * prefilled with a fixed number.
 */
package com.app.login_ky.ui.real;

import android.content.Intent;
import android.net.Uri;

import com.app.commom_ky.inter.OnDialogClickListener;

class DialogClickListener implements OnDialogClickListener {
    final KyWebRealActivity activity;

    DialogClickListener(KyWebRealActivity webRealActivity) {
        this.activity = webRealActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
    }
}
