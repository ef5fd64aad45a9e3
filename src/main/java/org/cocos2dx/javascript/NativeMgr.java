/*
 * A static bridge between the JavaScript game and the native SDKs. nativeSDK takes lifecycle,
 * login, pay and account calls, adver takes fullscreen ads, and mintegral takes rewarded ads.
 * Calls that open SDK screens (login, pay, logout, showRewardAds) are posted to the UI thread of
 * Cocos2dxHelper's activity. Results headed back to script (videoComplete, callJs) are posted to
 * the GL thread and run through Cocos2dxJavascriptJavaBridge.evalString. onCreate(Activity) must
 * run before rewarded ads exist, because it starts mintegral's init.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeMgr {
    /**
     * Each of the three SDK fields is set once when the class loads and is not reassigned in this
     * class.
     */
    private static INative nativeSDK = new SolmeRaHaiWaiSDK();
    private static String TAG = "NativeMgr SDK";

    private static IAdver adver = new SolmeraAdmobSDK();

    private static MintegralSDK mintegral = new MintegralSDK();


    /**
     * Returns at once. showRewardAd runs later on the UI thread, and the game gets the outcome
     * only through videoComplete when the ad closes.
     */
    public static void showRewardAds() {
        Log.d(TAG, "Mintegral SDK showRewardAds");
        if (mintegral != null) {
            Log.d(TAG, "Mintegral SDK showRewardAds1");
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Mintegral SDK showRewardAds2");
                    mintegral.showRewardAd();
                }
            });
        }
    }

    /**
     * Called from MintegralSDK's onAdClose. It posts to the GL thread, where script evaluation
     * runs, and calls window.AdvertMgr.adsComplete with the flag, 0, and either an empty message
     * or 'play ads fail'.
     */
    public static void videoComplete(final boolean suc) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (suc) {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AdvertMgr.adsComplete(true,0,'');");
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AdvertMgr.adsComplete(false,0,'play ads fail');");
                }
            }
        });
    }

    /**
     * Reward availability is asked of mintegral, the SDK that showRewardAds plays through.
     */
    public static boolean hasRewardAds() {
        // True once mintegral's SDK init has succeeded, not once an ad is loaded, so a show may
        // still have to bid and load first.
        if (mintegral != null) {
            return mintegral.hasRewardAd();
        }
        return false;
    }


    /**
     * Fullscreen calls go to adver and do nothing when it is null, in which case hasFullscreenAds
     * answers false.
     */
    public static void initFullscreenAds() {
        if (adver != null) {
            adver.initFullscreenAds();
        }
    }


    public static void showFullscreenAds() {
        if (adver != null) {
            adver.showFullscreenAds();
        }
    }


    public static boolean hasFullscreenAds() {
        if (adver != null) {
            return adver.hasFullscreenAds();
        }
        return false;
    }

    /**
     * Starts nativeSDK first, then mintegral's init, which begins SDK start-up and the first bid.
     */
    public static void onCreate(Activity activity) {
        if (nativeSDK != null) {
            nativeSDK.onCreate(activity);
        }
        if (mintegral != null) {
            mintegral.init(activity);
        }
    }

    /**
     * Application-level start-up reaches only nativeSDK, since mintegral's init needs an Activity.
     */
    public static void onCreate(Application application) {
        if (nativeSDK != null) {
            nativeSDK.onCreate(application);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (nativeSDK != null) {
            nativeSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        if (nativeSDK != null) {
            nativeSDK.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Returns an empty string when no SDK is set, and getChannelConfig does the same.
     */
    public static String getDeviceId() {
        if (nativeSDK != null) {
            return nativeSDK.getDeviceId();
        }
        return "";
    }

    public static String getChannelConfig(){
        if(nativeSDK != null){
            return nativeSDK.getChannelConfig();
        }
        return "";
    }

    /**
     * Only login, pay and logout hop onto the UI thread; the other nativeSDK calls run on the
     * caller's thread.
     */
    public static void login() {
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.login();
                }
            });
        }
    }

    public static void onLogin(int returnCode, String returnDesc) {
        if (nativeSDK != null) {
            nativeSDK.onLogin(returnCode, returnDesc);
        }
    }

    public static void updateAccount(String type, String data) {
        if (nativeSDK != null) {
            nativeSDK.updateAccount(type, data);
        }
    }

    public static void onUserUpdate(final String user) {
        if (nativeSDK != null) {
            nativeSDK.onUserUpdate(user);
        }
    }

    public static void onPayStatus(final int status) {
        if (nativeSDK != null) {
            nativeSDK.onPayStatus(status);
        }
    }

    public static void onUserRegister(final String user) {
        if (nativeSDK != null) {
            nativeSDK.onUserRegister(user);
        }
    }


    public static void pay(final String param) {
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.pay(param);
                }
            });
        }
    }

    public static void dispatchTouchEvent(MotionEvent ev) {
        if (nativeSDK != null) {
            nativeSDK.dispatchTouchEvent(ev);
        }
    }

    /**
     * Uses AppActivity.mActivity rather than Cocos2dxHelper, so that field must be set first. The
     * script string is evaluated exactly as given.
     */
    public static void callJs(final String scripts) {
        AppActivity.mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(scripts);
            }
        });
    }


    public static void logout() {
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.logout();
                }
            });
        }
    }

    public static void showFlow(final String type, final String param) {
        if (nativeSDK != null) {
            nativeSDK.showFlow(type, param);
        }
    }

    /**
     * Looks up the string resource named ky_country by name through ResourceUtils and reads it
     * from CommonPartyInit.mContext, which must be set before this runs.
     */
    public static String getCountryCode(){
        Resources resources = CommonPartyInit.mContext.getResources();
        int id = ResourceUtils.getStringId("ky_country");
        String country = resources.getString(id);
        Log.d(TAG,"getCountryCode = "+country);
        return country;
    }


}
