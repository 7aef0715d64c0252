/*
 * Checks Main as launched. Below Nougat it becomes the engine's current activity, with the splash
 * image first in the engine layout, and the splash is removed shortly after RemoveSplashScreen. A
 * push that launches Main is saved and handed to native exactly once, and a later tap through
 * onNewIntent saves it again.
 */
package com.lanvavan.magicjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvavan.General.General;
import com.lanvavan.LaunchedApp;
import com.lanvavan.Notifications.AndroidNotification;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class MainTest extends LaunchedApp {

    @Test
    public void startsOnTheEngineWithTheSplashBelowNougat() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is patched to 23 for this test only; the finally block restores it so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            Main started = Robolectric.buildActivity(Main.class).setup().get();
            assertSame(started, Cocos2dxHelper.getActivity());
            // The content view's first child is the engine's layout, and the splash is that
            // layout's first child.
            ViewGroup layout = (ViewGroup) ((ViewGroup) started.findViewById(android.R.id.content)).getChildAt(0);
            ImageView splash = (ImageView) layout.getChildAt(0);
            assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

            // The removal is posted rather than done at once: the splash is still there right
            // after the call and is gone after 10 ms of looper time.
            new General().RemoveSplashScreen();
            assertEquals(1, layout.getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(0, layout.getChildCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void launchFromAPushReachesNativeOnce() {
        Intent push = new Intent(main, Main.class).putExtra("fromRemoteNotif", true)
                .putExtra("eventName", "gift").putExtra("eventData", "coins=5");
        // A second Main built from the push intent saves the push in its onCreate.
        Robolectric.buildActivity(Main.class, push).setup();
        AndroidNotification notification = new AndroidNotification();
        // The first query returns 2 and sends the saved event and data to native as one line; the
        // next query returns 0, so the saved push was consumed.
        assertEquals(2, notification.AndroidNotificationGetLaunchNotification());
        assertEquals(1, nativeCalls().size());
        assertTrue(nativeCalls().contains("OnRemoteNotification gift coins=5"));
        assertEquals(0, notification.AndroidNotificationGetLaunchNotification());

        // A tap while the game runs reaches the running Main (single top) as a new intent.
        controller.newIntent(push);
        assertEquals(2, notification.AndroidNotificationGetLaunchNotification());
    }
}
