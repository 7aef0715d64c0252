// Small working replacement for Firebase Analytics, which is not served here and whose service
// cannot be reached: it keeps the user id and current screen it is given and records each event,
// with its parameters (sorted by key) and the user id, to android.util.Log under the tag
// "FirebaseAnalytics", where the real library would upload it.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private String mUserId;
    private String mScreenName;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setUserId(String id) {
        mUserId = id;
        Log.i(TAG, "user " + id);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mScreenName = screenName;
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, "screen " + screenName + " " + screenClass + " user=" + mUserId);
    }

    /**
     * The name and parameters are not checked, and a null Bundle throws here, while Firebase
     * accepts null and drops names over 40 characters or with reserved prefixes.
     */
    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        Log.i(TAG, "event " + name + " " + values + " screen=" + mScreenName + " user=" + mUserId);
    }
}
