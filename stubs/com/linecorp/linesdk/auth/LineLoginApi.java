// Stand-in for LINE SDK 5 (not served on Maven Central): makes the login Intent and reads the result Intent that the host feeds back (extra "access_token"; none is a cancel).
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {

    /**
     * The context is ignored here; the LINE SDK's login Intent opens the SDK's own login activity,
     * while this stub's Intent carries only an action and extras for the host to answer.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, true);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, false);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null);
        }
        String accessToken = data.getStringExtra("access_token");
        if (accessToken == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(accessToken)));
    }

    private static Intent loginIntent(String channelId, LineAuthenticationParams params, boolean lineAppAuth) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        return new Intent("com.linecorp.linesdk.auth.LOGIN")
                .putExtra("channel_id", channelId)
                .putStringArrayListExtra("scopes", scopes)
                .putExtra("line_app_auth", lineAppAuth);
    }
}
