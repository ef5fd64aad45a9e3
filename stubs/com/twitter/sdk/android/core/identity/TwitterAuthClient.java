// Stand-in for Twitter Kit 3 (not served on Maven Central): starts authorization (request code 140) and completes it from the result Intent's extras "token", "secret", "user_id" (a long or its text), "screen_name"; no token or a cancel is a failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    private final TwitterAuthConfig authConfig;
    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
        authConfig = Twitter.getAuthConfig();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.AUTHORIZE")
                .putExtra("consumer_key", authConfig.getConsumerKey()), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("token") != null) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret"));
            // The session only reaches the callback; Twitter Kit also makes it the active session.
            callback.success(new Result<>(new TwitterSession(token, data.hasExtra("user_id")
                    ? Long.parseLong(String.valueOf(data.getExtras().get("user_id"))) : 0,
                    data.getStringExtra("screen_name"))));
        } else {
            callback.failure(new TwitterException("Authorize failed"));
        }
    }
}
