// Stand-in for the Mintegral SDK (not served on Maven Central): loads a rewarded video from a bid token (each token serves one load) and plays it through to the end, with callbacks on the main looper; a test's skipNextView() makes the next view end before completion.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;
    private static boolean skipNext;
    private static final Set<String> usedTokens = new HashSet<>();

    /** Test hook: the user closes the next ad before the video ends. */
    public static synchronized void skipNextView() {
        skipNext = true;
    }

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
                if (!usedTokens.add(bidToken)) {
                    listener.onVideoLoadFail(ids, "bid token already used");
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
                boolean skipped;
                synchronized (MBBidRewardVideoHandler.class) {
                    skipped = skipNext;
                    skipNext = false;
                }
                listener.onAdShow(ids);
                if (!skipped) {
                    listener.onVideoComplete(ids);
                }
                listener.onAdClose(ids, new RewardInfo(!skipped));
            }
        });
    }
}
