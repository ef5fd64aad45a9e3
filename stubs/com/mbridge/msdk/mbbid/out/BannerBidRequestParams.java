// Stand-in for the Mintegral SDK (not served on Maven Central): what a bid asks for: placement, unit and size.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    /** The size does not change the stand-in's answer. */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
