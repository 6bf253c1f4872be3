/* Stand-in for Firebase's FirebaseAnalytics (no Firebase service here): logs the events it would send. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * No name check here, while the real logEvent drops events whose names break Firebase's naming
     * rules.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Would log event " + name + " " + params);
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
    }
}
