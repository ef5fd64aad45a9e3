// Stand-in for Twitter Kit 3 (not served on Maven Central): keeps the configuration that the auth client needs.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    public static TwitterAuthConfig getAuthConfig() {
        if (config == null) {
            throw new IllegalStateException("Twitter.initialize must be called first");
        }
        return config.authConfig;
    }
}
