/*
 * Checks the launcher badge count through AndroidNotification's badge calls and through the badger
 * directly, with the BadgeProvider registered under com.sec.badge. While the count is positive the
 * provider holds a single row, and at zero it holds none. Without the provider, setting does
 * nothing and reading gives 0.
 */
package com.lanvavan.toybox.utils.badging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.net.Uri;

import com.lanvavan.LaunchedApp;
import com.lanvavan.Notifications.AndroidNotification;
import com.lanvavan.magicjigsaw.Main;
import com.sec.android.provider.badge.BadgeProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SamsungBadgerTest extends LaunchedApp {
    private final AndroidNotification notification = new AndroidNotification();

    private int rows() {
        // Counts the rows in the provider's apps table; try-with-resources closes the cursor.
        try (Cursor cursor = main.getContentResolver().query(Uri.parse("content://com.sec.badge/apps"), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void badgeIsSetReadAndCleared() {
        Robolectric.setupContentProvider(BadgeProvider.class, "com.sec.badge");
        notification.AndroidNotificationSetAppBadge(5);
        assertEquals(5, notification.AndroidNotificationGetAppBadge());
        // Setting again updates the single row rather than adding another.
        notification.AndroidNotificationSetAppBadge(2);
        assertEquals(2, notification.AndroidNotificationGetAppBadge());
        assertEquals(1, rows());
        notification.AndroidNotificationClearAppBadge();
        assertEquals(0, notification.AndroidNotificationGetAppBadge());
        assertEquals(0, rows());

        notification.AndroidNotificationSetAppBadge(4);
        // Setting 0 removes the row, the same as clearing.
        notification.AndroidNotificationSetAppBadge(0);
        assertEquals(0, rows());
    }

    @Test
    public void aPushRaisesTheBadgeByOne() {
        Robolectric.setupContentProvider(BadgeProvider.class, "com.sec.badge");
        SamsungBadger badger = SamsungBadger.getInstance(main.getApplicationContext());
        // Starting from no row, two increments give 1 and then 2.
        badger.incrementBadgeCount(Main.class);
        assertEquals(1, notification.AndroidNotificationGetAppBadge());
        badger.incrementBadgeCount(Main.class);
        assertEquals(2, notification.AndroidNotificationGetAppBadge());
    }

    @Test
    public void withoutTheLauncherProviderNothingIsKeptAndANegativeCountIsRefused() {
        notification.AndroidNotificationSetAppBadge(5);
        assertEquals(0, notification.AndroidNotificationGetAppBadge());

        // launchMain is run again to drop the badger's cached instance, which was created when no
        // provider was registered, so the next badger finds the provider.
        launchMain();
        Robolectric.setupContentProvider(BadgeProvider.class, "com.sec.badge");
        // With the provider present, a negative count throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> notification.AndroidNotificationSetAppBadge(-1));
    }
}
