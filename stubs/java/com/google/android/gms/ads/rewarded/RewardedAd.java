// Plain stand-in for Google Mobile Ads' rewarded ad (not served here; ad services are not
// rebuilt): it has nothing to play, so show() reports shown, the reward and dismissed at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInServer;

public final class RewardedAd {
    private FullScreenContentCallback mCallback;

    private RewardedAd() {
    }

    /**
     * Unit id and request are ignored, so every online load succeeds, where Google's SDK can
     * return no fill for a unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInServer.answerLoad(context, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem());
        if (mCallback != null) {
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
