// Plain stand-in for Google Mobile Ads' interstitial (not served here; ad services are not
// rebuilt): it has nothing to show, so show() reports shown and then dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInServer;

public final class InterstitialAd {
    private FullScreenContentCallback mCallback;

    private InterstitialAd() {
    }

    /**
     * Unit id and request are ignored, so only connectivity decides the outcome, unlike Google's
     * SDK, where the unit id selects the ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInServer.answerLoad(context, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
