/*
 * Replays the app's start in the order the native side would cause it, then lets the Android side
 * respond, printing the resulting lines without asserting on them.
 */
package com.lanvavan.magicjigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanvavan.AdsAdMob.AdsAdMobHandler;
import com.lanvavan.FirebaseEvents.FirebaseEventsHandler;
import com.lanvavan.LaunchedApp;
import com.lanvavan.NetworkDetails.NetworkInfo;
import com.lanvavan.Notifications.AndroidNotification;
import com.lanvavan.Notifications.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, run by hand (README): Main is up, then the calls that the game's native code makes at
 * start, then Android's part (the started registration service runs, the network changes).
 * Prints what came back to the native side. Not part of the plain test run.
 */
public class StartExample extends LaunchedApp {
    @Test
    public void start() {
        new AdsAdMobHandler().Init();
        new FirebaseEventsHandler().Init("player-1");
        // AndroidNotification.Init must run before the started service is fetched below, since
        // that service is the one it queued.
        new AndroidNotification().Init();
        new NetworkInfo();

        Intent registration = shadowOf(main.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A single idle runs the queued ad loads, the token broadcast and the connectivity
        // callback, so all of them are logged before printing.
        idle();

        logs("FirebaseAnalytics").forEach(line -> System.out.println("analytics: " + line));
        nativeCalls().forEach(call -> System.out.println("native <- " + call));
    }
}
