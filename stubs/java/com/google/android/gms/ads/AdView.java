// Plain stand-in for Google Mobile Ads' banner view (not served here; ad services are not
// rebuilt): a real View that draws nothing; loadAd answers its listener through StandInServer.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size ignored; Google's AdView keeps it, and its loadAd fails unless size and unit id are
     * set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInServer.answerLoad(getContext(), () -> {
            if (mListener != null) {
                mListener.onAdLoaded();
            }
        }, error -> {
            if (mListener != null) {
                mListener.onAdFailedToLoad(error);
            }
        });
    }
}
