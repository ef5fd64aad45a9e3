// Stand-in for the Mintegral SDK (not served on Maven Central): a won bid's token.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String bidToken;

    BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }
}
