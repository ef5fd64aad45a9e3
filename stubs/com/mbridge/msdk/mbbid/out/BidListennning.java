// Stand-in for the Mintegral SDK (not served on Maven Central): told the outcome of a bid.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
