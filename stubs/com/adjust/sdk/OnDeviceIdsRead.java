// Stand-in for the Adjust SDK v4 (not served on Maven Central): receives the Google advertising id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
