// Stand-in for the Mintegral SDK (not served on Maven Central): each bid answers, on the main looper, with a token made for that request; a test's failNextBid() makes the next bid fail.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidManager {
    private final BannerBidRequestParams params;
    private BidListennning listener;

    public BidManager(BannerBidRequestParams params) {
        this.params = params;
    }

    private static boolean failNext;

    /** Test hook: the next bid answers onFailed (no fill). */
    public static synchronized void failNextBid() {
        failNext = true;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final String token = params.placementId + "_" + params.unitId + "_" + UUID.randomUUID();
        final boolean fail;
        synchronized (BidManager.class) {
            fail = failNext;
            failNext = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onFailed("no fill for unit " + params.unitId);
                    return;
                }
                listener.onSuccessed(new BidResponsed(token));
            }
        });
    }
}
