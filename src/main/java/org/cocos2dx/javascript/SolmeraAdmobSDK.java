/*
 * Provides rewarded video ads through Google Mobile Ads, and acts as its own full-screen content
 * callback. initRewardAds initializes the SDK and loads the first ad once init completes. The
 * loaded ad is held in rewardedAd, which hasRewardAds reports on and showRewardAds uses. Earning
 * the reward calls NativeMgr.videoComplete(true), a failed show calls it with false, and both
 * dismissal and a failed show clear the ad. Only rewarded ads are served; hasFullscreenAds returns
 * false.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SolmeraAdmobSDK extends  FullScreenContentCallback implements IAdver {
    private final  String TAG = "Solmera SDK admob";
    /**
     * Null until a load succeeds, and null again after a failed load, a dismissal or a failed
     * show.
     */
    private RewardedAd rewardedAd;

    public SolmeraAdmobSDK() {

    }
    @Override
    public void initRewardAds() {
        // The first load starts only from the completion callback, so hasRewardAds is false until
        // both init and that load have finished.
        MobileAds.initialize(Cocos2dxHelper.getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "ADMOB INIT" + initializationStatus.toString());
                loadAds();
            }
        });
    }

    @Override
    public void initFullscreenAds() {

    }

    @Override
    public void showFullscreenAds() {

    }


    @Override
    public void showRewardAds() {
        // Without a loaded ad the call only logs, and videoComplete is not called in that case.
        if (rewardedAd != null) {
            Activity activityContext = Cocos2dxHelper.getActivity();
            OnUserEarnedRewardListener adCallback =
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "The user earned the reward.");
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            // Success is reported when the reward is earned, which can happen
                            // before the ad is dismissed.
                            NativeMgr.videoComplete(true);
                        }
                    };
            // This object is the ad's full-screen callback, so dismissing or failing to show it
            // clears the used ad.
            rewardedAd.setFullScreenContentCallback(this);
            rewardedAd.show(activityContext, adCallback);
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }


    @Override
    public boolean hasRewardAds() {
        if (rewardedAd != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasFullscreenAds() {
        return false;
    }

    @Override
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each call starts a new load. A later result overwrites rewardedAd, and a failure clears
        // even an ad that was already loaded.
        RewardedAd.load(Cocos2dxHelper.getActivity(), "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.toString());
                        Log.d(TAG,"*********** loadAds fail"+loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG,"*********** loadAds success");
                    }
                });
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked.");
        // Called when a click is recorded for an ad.
    }

    @Override
    public void onAdImpression() {
        Log.d(TAG, "onAdImpression");
        // Called when an impression is recorded for an ad.

    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(TAG, "onAdShowedFullScreenContent");
        // Called when ad is shown.

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(TAG, "Ad dismissed fullscreen content.");
        // Nothing reloads here, so hasRewardAds stays false until loadAds is called again.
        rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(TAG, "Ad failed to show fullscreen content.");
        rewardedAd = null;
        // Only a failed show reports false. A dismissal without the reward reports nothing.
        NativeMgr.videoComplete(false);
    }
}
