/*
 * Drives rewarded video ads through the MBridge SDK by bidding, then loading, then showing. init
 * sets up and starts the SDK, and also asks for a bid token straight away. Only a successful init
 * calls loadMIntegralRewardAd, which builds the bid reward handler and its listener. showRewardAd
 * loads from a stored token, or bids for a new one and loads once it arrives. The listener plays
 * the ad as soon as its video is loaded and reports the close result to NativeMgr. mBidToken and
 * rewardVideoHandler are the state shared by these callbacks.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class MintegralSDK {

    private final String TAG = "Mintegral SDK";

    /**
     * Holds at most one unused bid token; null means the next show must bid first. The bid
     * callback writes it, and each loadFromBid clears it.
     */
    private String mBidToken = null;

    /**
     * Null until SDK init succeeds, which makes it the flag that hasRewardAd reads.
     */
    private MBBidRewardVideoHandler rewardVideoHandler = null;

    private RewardedAd rewardedAd;

    /**
     * appId and appKey build the configuration map for init, while placementId and unitId name the
     * ad slot for both the bid request and the handler.
     */
    private String appId = "YOUR_APP_ID";
    private String unitId = "3707754";
    private String placementId = "1799278";
    private String appKey = "YOUR_APP_KEY";

    public void init(final Activity activity) {
        MBridgeConstans.DEVELOPER_CUSTOM_PACKAGE = "com.gwlmtw.gpgat";
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
        Log.d(TAG, "init start");
        // init returns at once and the listener fires later. Only onInitSuccess goes on to build
        // the reward handler, so after a failure hasRewardAd stays false.
        sdk.init(map, activity, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
                loadMIntegralRewardAd(activity);
            }

            @Override
            public void onInitFail(String errorMsg) {
                Log.e(TAG, errorMsg);
            }
        });

        // Fetch a bid token up front without loading an ad
        getToken(false);
    }

    /**
     * Requests one bid token for the placement and unit. With isLoad false the token is only
     * stored for a later showRewardAd; with isLoad true it is loaded at once and then cleared. On
     * failure mBidToken is left as it was, and the game is sent the tip code through
     * NativeMgr.callJs.
     */
    private void getToken(boolean isLoad)
    {
        BannerBidRequestParams mBannerBidRequestParams = new BannerBidRequestParams(placementId, unitId, 1, 1);
        BidManager mBidManager = new BidManager(mBannerBidRequestParams);

        /**
                设置请求监听，获取bidToken
         */
        mBidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String toastTip) {
                Log.d(TAG, "bid failed + " + toastTip);
                NativeMgr.callJs("window.PlatformMgr.showTipFromSDK('101666');");
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // A later success overwrites any token still unused.
                mBidToken = bidResponsed.getBidToken();
                Log.d(TAG, "bid successeful mBidToken = " + mBidToken);
                if (isLoad){
                    // Bid-token path when showRewardAd ran before any token existed.
                    // rewardVideoHandler is only set once SDK init has succeeded, so this throws
                    // if the bid returns first. A token serves one load only.
                    rewardVideoHandler.loadFromBid(mBidToken);
                    mBidToken = null;
                }
            }
        });

        // bid() only starts the request; the result arrives in one of the callbacks above, not as
        // a return value.
        mBidManager.bid();
    }

    // 广告加载
    public void loadMIntegralRewardAd(final Activity activity) {
        Log.d(TAG, "loadMIntegralRewardAd");
        // Each call builds a new handler, replacing any earlier one together with its listener.
        rewardVideoHandler = new MBBidRewardVideoHandler(activity, placementId, unitId);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onLoadSuccess!");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoLoadSuccess!");
                // Showing is tied to loading: any load whose bid is ready plays at once. This is
                // how showRewardAd leads to playback without calling show itself.
                if (rewardVideoHandler.isBidReady()) {
                    Log.d(TAG, "showRewardAd ready!");
                    rewardVideoHandler.showFromBid();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                // Only logged. The token for this load was already cleared, so the next show bids
                // again.
                Log.d(TAG, "onVideoLoadFail! + " + errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onAdShow!");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.d(TAG, "onAdClose: " + mBridgeIds.toString() + rewardInfo.toString());
                // Sends the watched or skipped result to the game when the ad is closed, once per
                // ad.
                if (rewardInfo.isCompleteView()) {
                    Log.d(TAG, "广告看完，发奖励！");
                    NativeMgr.videoComplete(true);
                } else {
                    Log.d(TAG, "没有看完广告");
                    NativeMgr.videoComplete(false);
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.d(TAG, "onShowFail!");
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoAdClicked!");
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoComplete : 广告播放结束");
                // The result goes to the game from onAdClose, which knows whether the view counted.
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.d(TAG, "广告落地页 : ");

            }
        });

    }

    /** An ad can be played once init has made the reward handler. */
    public boolean hasRewardAd() {
        return rewardVideoHandler != null;
    }

    /**
     * NativeMgr.showRewardAds calls this on the UI thread. Example: the token fetched during init
     * is used by the first show. The second show finds null, goes through getToken(true), and
     * loads when the bid answers.
     */
    public void showRewardAd()
    {
        Log.d(TAG, "showRewardAd start");
        // A token serves one load: it is cleared once used, so the next show bids again.
        if (mBidToken != null) {
            rewardVideoHandler.loadFromBid(mBidToken);
            mBidToken = null;
        }
        else
        {
            getToken(true);
        }

    }

}
