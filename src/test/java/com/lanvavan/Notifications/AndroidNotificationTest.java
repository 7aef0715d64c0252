/*
 * Covers AndroidNotification's local and push paths. Scheduling sets an RTC_WAKEUP alarm and saves
 * the notification in the SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW preferences, keyed by the id's
 * hashCode, with those hashes listed in notificationIds. Erasing removes the alarm, the saved
 * fields and the listed hash. A fired alarm, or a push that arrives while the game is paused,
 * posts a notification whose tap opens Main. A boot broadcast re-creates every saved alarm, and
 * token registration always goes through the started RegistrationIntentService.
 */
package com.lanvavan.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvavan.LaunchedApp;
import com.lanvavan.magicjigsaw.Main;
import com.sec.android.provider.badge.BadgeProvider;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class AndroidNotificationTest extends LaunchedApp {
    /**
     * Times passed to AndroidNotificationCreate are in seconds, and alarms trigger at that value
     * times 1000.
     */
    private static final long AT = 2_000_000_000L;

    private final AndroidNotification notification = new AndroidNotification();

    private SharedPreferences saved() {
        return main.getSharedPreferences("SSK_LOCAL_NOTIFICATIONS_MAGICJIGSAW", 0);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Intent nextStartedService() {
        return shadowOf(main.getApplication()).getNextStartedService();
    }

    private void schedule(String id, long at) {
        // Arguments: id, title, text, ticker, the string put on the tap intent as wordnotif, the
        // time in seconds, and the count shown as the notification number.
        notification.AndroidNotificationCreate(id, "Title", "Text", "Ticker", "7", at, 3);
    }

    @Test
    public void pushRegistrationHandsTheTokenToNative() {
        // Init starts RegistrationIntentService rather than fetching the token itself, so the test
        // runs that service by hand.
        notification.Init();
        Intent started = nextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        idle();
        // The same sender and scope are asked again so that the expected native line can be built
        // from the token.
        String token = FirebaseInstanceId.getInstance().getToken(AndroidNotification.getSenderId(), "FCM");
        assertTrue(nativeCalls().contains("SetRemoteNotificationToken " + token));

        // A token refresh starts RegistrationIntentService again.
        Robolectric.buildService(SSKInstanceIDListenerService.class).create().get().onNewToken("refreshed");
        assertEquals(RegistrationIntentService.class.getName(), nextStartedService().getComponent().getClassName());
    }

    @Test
    public void scheduleKeepsAndEraseDropsTheNotification() {
        schedule("daily", AT);
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 2,000,000,000 seconds becomes 2,000,000,000,000 ms; the long constant keeps the product
        // from overflowing int.
        assertEquals(AT * 1000, alarm.getTriggerAtMs());
        assertTrue(notification.IsAndroidNotificationPresent("daily"));
        schedule("bonus", AT + 60);
        // Hashes are kept in scheduling order, joined by commas with no spaces.
        assertEquals("daily".hashCode() + "," + "bonus".hashCode(), saved().getString("notificationIds", ""));

        assertTrue(notification.AndroidNotificationErase("daily"));
        assertFalse(notification.IsAndroidNotificationPresent("daily"));
        assertTrue(notification.IsAndroidNotificationPresent("bonus"));
        // Erase also cancels that id's alarm, so only the bonus alarm is left.
        assertEquals(List.of((AT + 60) * 1000), alarms().stream().map(ScheduledAlarm::getTriggerAtMs).collect(Collectors.toList()));
        // Saved fields are keyed by a field name followed by the id hash, so erasing must remove
        // each of them.
        assertFalse(saved().contains("eventTitle" + "daily".hashCode()));
        // An id that was never scheduled gives false.
        assertFalse(notification.AndroidNotificationErase("unknown"));

        schedule("daily", AT);
        // Scheduling daily again put its hash after bonus; erasing it leaves bonus alone, with no
        // stray comma.
        assertTrue(notification.AndroidNotificationErase("daily"));
        assertEquals(String.valueOf("bonus".hashCode()), saved().getString("notificationIds", ""));
    }

    @Test
    public void theSavedListKeepsIdsUniqueAndIsWipedWhenMalformed() {
        schedule("daily", AT);
        // Rescheduling an id keeps a single entry in the list.
        schedule("daily", AT + 5);
        assertEquals(String.valueOf("daily".hashCode()), saved().getString("notificationIds", ""));

        // An entry that does not parse as a number makes the next schedule wipe the whole
        // preference file, including the notification it was adding.
        saved().edit().putString("notificationIds", "12,x").commit();
        schedule("bonus", AT);
        assertTrue(saved().getAll().isEmpty());
        assertFalse(notification.IsAndroidNotificationPresent("bonus"));
    }

    @Test
    public void aFiredAlarmPostsTheNotificationAndForgetsOnlyItsId() throws Exception {
        schedule("daily", AT);
        schedule("bonus", AT + 60);
        // Only the bonus alarm is fired, picked by its trigger time; idle lets the post it causes
        // happen.
        alarms().stream().filter(alarm -> alarm.getTriggerAtMs() == (AT + 60) * 1000).findFirst().get().operation.send();
        idle();

        Notification posted = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ticker", posted.tickerText);
        assertEquals(3, posted.number);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("wordnotif"));
        // Only the fired id leaves the list, and daily, still pending, stays.
        assertEquals(String.valueOf("daily".hashCode()), saved().getString("notificationIds", ""));
    }

    @Test
    public void aRebootSchedulesEverySavedNotificationAgain() {
        schedule("daily", AT);
        schedule("daily_reward", AT + 60);
        AlarmManager alarmManager = main.getSystemService(AlarmManager.class);
        // Cancelling every alarm stands for a reboot, which loses the alarms while the preferences
        // remain.
        for (ScheduledAlarm alarm : alarms())
            alarmManager.cancel(alarm.operation);
        assertTrue(alarms().isEmpty());

        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Both alarms return at their saved times, sorted because the order of rescheduling is not
        // checked.
        assertEquals(List.of(AT * 1000, (AT + 60) * 1000),
                alarms().stream().map(ScheduledAlarm::getTriggerAtMs).sorted().collect(Collectors.toList()));
    }

    /**
     * Builds a push with message, name and data and hands it to SSKGcmListenerService, which
     * starts NotificationService. That service is then run by hand, since the runner only records
     * started services.
     */
    private void push() {
        Bundle message = new Bundle();
        message.putString("from", "YOUR_SENDER_ID");
        message.putString("message", "Your daily puzzle is ready");
        message.putString("name", "daily");
        message.putString("data", "level=5");
        Robolectric.buildService(SSKGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(message));
        Robolectric.buildIntentService(AndroidNotification.NotificationService.class, nextStartedService()).create().handleIntent();
    }

    @Test
    public void aPushIsShownOnlyWhenTheGameIsNotInFront() {
        // The badge provider is registered first because a shown push also raises the badge by
        // one.
        Robolectric.setupContentProvider(BadgeProvider.class, "com.sec.badge");
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Main is resumed after setup, so paused is false and nothing is posted.
        push();
        assertEquals(0, shadowOf(notifications).size());

        // Pausing goes through Main.onPause, which sets AndroidNotification.paused and so lets the
        // second push show.
        controller.pause();
        push();
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Your daily puzzle is ready", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, notification.AndroidNotificationGetAppBadge());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        assertEquals("daily", tap.getStringExtra("eventName"));
        assertEquals("level=5", tap.getStringExtra("eventData"));
        // These are the extras Main.SaveRemoteNotification reads when the tap opens it.
        assertTrue(tap.getBooleanExtra("fromRemoteNotif", false));
    }
}
