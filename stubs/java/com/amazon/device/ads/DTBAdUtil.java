// Plain stand-in for Amazon's AdMob request bundles (not served here): the slot and size as given.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String slotId, int width, int height) {
        Bundle bundle = createAdMobInterstitialRequestBundle(slotId);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotId) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotId);
        return bundle;
    }
}
