// Stand-in for Twitter Kit 3 (not served on Maven Central): a log level for Twitter's own logging (the stand-in logs nothing).
package com.twitter.sdk.android.core;

public class DefaultLogger {
    public DefaultLogger(int logLevel) {
    }
}
