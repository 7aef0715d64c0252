/*
 * Ties the activity lifecycle to the static AndroidNotification.paused flag, which other code
 * reads to decide whether a push is shown. It routes both a cold start (onCreate) and a tap that
 * reaches the running activity (onNewIntent) through SaveRemoteNotification, so either path leaves
 * the push in private preferences.
 */
package com.lanvavan.magicjigsaw;

import android.content.Intent;
import android.os.Bundle;

import com.lanvavan.General.General;
import com.lanvavan.Notifications.AndroidNotification;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It shows the splash over the engine's layout, tells the notification
 * code whether the game is paused, and saves the push that opened it for
 * AndroidNotificationGetLaunchNotification.
 */
public class Main extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the engine layout the splash sits in is set up there.
        General.ShowSplashScreen(R.drawable.splash, mFrameLayout, this);
        SaveRemoteNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not change getIntent(), so the new intent is passed in explicitly;
        // otherwise a tap while the game runs would be lost.
        SaveRemoteNotification(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidNotification.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidNotification.paused = true;
    }

    private void SaveRemoteNotification(Intent intent) {
        // Only intents built from a push carry fromRemoteNotif=true; a normal launcher start
        // returns here and leaves any push saved earlier as it is.
        if (!intent.getBooleanExtra("fromRemoteNotif", false))
            return;
        // commit writes synchronously, so the flag and the event are stored before control returns
        // to the lifecycle.
        getSharedPreferences("SSK_REMOTE_NOTIFICATIONS_MAGICJIGSAW", MODE_PRIVATE).edit()
                .putBoolean("wordnotif", true)
                .putString("eventName", intent.getStringExtra("eventName"))
                .putString("eventData", intent.getStringExtra("eventData"))
                .commit();
    }
}
