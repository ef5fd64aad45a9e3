// Stand-in for the Mintegral SDK (not served on Maven Central): loads a rewarded video from a bid token and plays it through to the end, with callbacks on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(final String bidToken) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (bidToken == null || bidToken.isEmpty()) {
                    listener.onVideoLoadFail(ids, "empty bid token");
                    return;
                }
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFail(ids, "no ad loaded");
                    return;
                }
                ready = false;
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
