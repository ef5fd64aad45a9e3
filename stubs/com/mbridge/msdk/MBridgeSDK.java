// Stand-in for the Mintegral SDK (not served on Maven Central): builds the configuration from app id and key and initializes on the main looper; a test's failNextInit() makes the next init fail.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static boolean failNext;

    /** Test hook: the next init answers onInitFail (no network, say). */
    public static synchronized void failNextInit() {
        failNext = true;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        final boolean fail;
        synchronized (MBridgeSDK.class) {
            fail = failNext;
            failNext = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onInitFail("init failed");
                    return;
                }
                listener.onInitSuccess();
            }
        });
    }
}
