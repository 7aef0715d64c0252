// Plain stand-in for Google Mobile Ads' entry point (not served here; ad services are not
// rebuilt): initialization completes on the main thread with a status for each stood-in adapter.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> adapters = new HashMap<>();
        // Fixed ready statuses with latency 0 on every device; Google's SDK reports each adapter's
        // actual state and start-up time.
        adapters.put(MobileAds.class.getName(), new AdapterStatus("Ready (stand-in)", 0));
        adapters.put(AdColonyMediationAdapter.class.getName(), new AdapterStatus("Ready (stand-in)", 0));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus(adapters)));
    }
}
