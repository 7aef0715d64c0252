// Part of the plain Google Mobile Ads stand-in (the SDK is not served here and ad services are not
// rebuilt): answers an ad load on the main thread, loaded when the device has an active network
// connection, else failed with a no-network error, as the real service cannot be reached offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class StandInServer {
    private StandInServer() {
    }

    public static void answerLoad(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        boolean online = active != null && active.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError("No network connection: the ad server cannot be reached"));
            }
        });
    }
}
