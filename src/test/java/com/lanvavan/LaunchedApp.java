/*
 * Before each test it clears two process-wide caches and builds Main through its full setup.
 * Subclasses then get the activity and its controller, a way to run queued main-looper work, and
 * log messages read by tag. The NativeSide tag is the record the tests assert on.
 */
package com.lanvavan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lanvavan.magicjigsaw.Main;
import com.lanvavan.toybox.utils.badging.SamsungBadger;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Launches the app's Main, as Android does, before each test, and reads what reached native code. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    /**
     * Kept so tests can drive later lifecycle steps, such as pause or newIntent, on the same
     * activity.
     */
    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void launchMain() {
        // The badger probes the launcher, and FileProvider reads its roots, once per process;
        // each test is a fresh device with its own files folder.
        ReflectionHelpers.setStaticField(SamsungBadger.class, "INSTANCE", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup runs Main through create, start, resume and visible, so onResume has already set
        // AndroidNotification.paused to false.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    protected static void idle() {
        // Runs everything posted to the main looper so far; without it, asynchronous callbacks and
        // broadcasts would not have reached the log yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        // Gives message texts only, in logging order, for everything logged since the test began
        // or since the last ShadowLog.clear.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static List<String> nativeCalls() {
        return logs("NativeSide");
    }
}
