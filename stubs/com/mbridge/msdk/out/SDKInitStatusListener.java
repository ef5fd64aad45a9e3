// Stand-in for the Mintegral SDK (not served on Maven Central): told whether init succeeded.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
