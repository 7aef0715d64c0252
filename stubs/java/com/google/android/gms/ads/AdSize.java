// Plain stand-in for Google Mobile Ads' ad size (not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No width or height, unlike Google's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
