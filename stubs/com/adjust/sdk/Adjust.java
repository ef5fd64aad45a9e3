// Stand-in for the Adjust SDK v4 (not served on Maven Central): prints tracked events as "[adjust] ..." lines and keeps per-install ids in a SharedPreferences file.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Adjust {
    private static Context context;

    /** Starts the SDK; until then there is no adid, as with the real SDK before its first session. */
    public static void onCreate(AdjustConfig config) {
        context = config.context.getApplicationContext();
        System.out.println("[adjust] start app_token=" + config.appToken + " environment=" + config.environment);
    }

    public static String getAdid() {
        // Made locally and kept in preferences, unlike the real SDK, which receives the adid from
        // its server.
        return context == null ? null : installId(context, "adid", UUID.randomUUID().toString().replace("-", ""));
    }

    /** The stand-in has no Play services: the advertising id is a per-install UUID. */
    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        final String gpsAdid = installId(context, "gps_adid", UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDeviceIdsRead.onGoogleAdIdRead(gpsAdid);
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
        // Only prints; nothing is sent.
        System.out.println("[adjust] event " + event.eventToken + " " + event.callbackParameters);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        System.out.println("[adjust] third_party_sharing enabled=" + sharing.isEnabled + " " + sharing.granularOptions);
    }

    /** The id stored under key, made from fresh the first time. */
    private static synchronized String installId(Context context, String key, String fresh) {
        SharedPreferences prefs = context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = fresh;
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
