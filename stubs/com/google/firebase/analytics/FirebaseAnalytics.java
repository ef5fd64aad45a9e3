// Stand-in for Firebase Analytics (not served on Maven Central): prints each logged event as "[firebase] name {params}".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> shown = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                shown.put(key, params.get(key));
            }
        }
        System.out.println("[firebase] " + name + " " + shown);
    }
}
