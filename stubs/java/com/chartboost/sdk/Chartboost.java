// Plain stand-in for Chartboost's entry point (not served here; ad services are not rebuilt).
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.Privacy.model.GDPR;

public final class Chartboost {
    /**
     * The consent is dropped, where Chartboost would record it.
     */
    public static void addDataUseConsent(Context context, GDPR consent) {
    }
}
