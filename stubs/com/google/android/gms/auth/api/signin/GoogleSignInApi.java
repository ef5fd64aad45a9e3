// Stand-in for Google Sign-In (not served on Maven Central): reads the result Intent that the host feeds back (extras "id", "idToken", or "statusCode").
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data.getStringExtra("id");
        if (id != null) {
            return new GoogleSignInResult(new GoogleSignInAccount(id, data.getStringExtra("idToken")), Status.RESULT_SUCCESS);
        }
        int code = data.getIntExtra("statusCode", GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
        return new GoogleSignInResult(null, code == Status.RESULT_CANCELED.getStatusCode() ? Status.RESULT_CANCELED : new Status(code));
    }
}
