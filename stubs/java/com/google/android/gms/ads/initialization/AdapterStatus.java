// Plain stand-in for Google Mobile Ads' adapter status (not served here).
package com.google.android.gms.ads.initialization;

/**
 * No initialization state, unlike Google's AdapterStatus, which reports one.
 */
public final class AdapterStatus {
    private final String mDescription;
    private final int mLatency;

    public AdapterStatus(String description, int latency) {
        mDescription = description;
        mLatency = latency;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getLatency() {
        return mLatency;
    }
}
