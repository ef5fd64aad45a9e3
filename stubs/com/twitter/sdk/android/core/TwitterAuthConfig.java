// Stand-in for Twitter Kit 3 (not served on Maven Central): the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;

    /** The secret is not needed: the stand-in signs nothing. */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        // A null key or secret is stored here; Twitter Kit throws IllegalArgumentException.
        this.consumerKey = consumerKey;
    }

    public String getConsumerKey() {
        return consumerKey;
    }
}
