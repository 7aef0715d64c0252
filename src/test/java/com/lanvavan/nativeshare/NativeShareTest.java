/*
 * Checks NativeShare's four share calls against a package manager where the test installs fake
 * receiving activities. Each call returns true only when some activity can take its intent, and
 * then starts it for result with request code 1002. An image is shared through the app's
 * FileProvider as a content URI with a read grant, and a path outside the folder it maps gives
 * false.
 */
package com.lanvavan.nativeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lanvavan.LaunchedApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class NativeShareTest extends LaunchedApp {
    private final NativeShare share = new NativeShare();

    private void install(String action, String type, String scheme) throws Exception {
        // The class name includes the action's hash, so each action gets its own activity.
        ComponentName app = new ComponentName("com.example.taker", "com.example.taker.Take" + action.hashCode());
        IntentFilter filter = new IntentFilter(action);
        // An implicit intent resolves to an activity only if its filter has CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null)
            filter.addDataType(type);
        if (scheme != null)
            filter.addDataScheme(scheme);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The intent inside the chooser that the share started for result. */
    private Intent shared() {
        // Each call consumes one started activity, so shared() is called exactly once per share.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        // A direct intent is returned as it is, and a chooser's target is unwrapped from
        // EXTRA_INTENT.
        if (!Intent.ACTION_CHOOSER.equals(started.intent.getAction()))
            return started.intent;
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void messageGoesToAChooserWithSubjectAndText() throws Exception {
        install(Intent.ACTION_SEND, "text/plain", null);
        assertTrue(share.ShareMessage("Subject", "Hello"));
        // Subject and text join with a newline; with an empty subject the text stands alone.
        assertEquals("Subject\nHello", shared().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.ShareMessage("", "Hello"));
        assertEquals("Hello", shared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textMessageGoesToSmsAndEmailToMail() throws Exception {
        install(Intent.ACTION_SENDTO, null, "smsto");
        assertTrue(share.ShareTextMessage("Subject", "Hello"));
        Intent sms = shared();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is in sms_body, with the same subject-newline-text joining.
        assertEquals("Subject\nHello", sms.getStringExtra("sms_body"));

        install(Intent.ACTION_SEND, "message/rfc822", null);
        assertTrue(share.ShareEmail("Subject", "Hello"));
        Intent mail = shared();
        assertEquals("message/rfc822", mail.getType());
        // Email keeps subject and text in separate extras rather than joining them.
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageGoesThroughTheAppsFileProvider() throws Exception {
        install(Intent.ACTION_SEND, "image/*", null);
        File image = new File(main.getFilesDir(), "puzzle.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertTrue(share.ShareImage("S", "M", image.getPath()));
        Intent sent = shared();
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the app's NativeShareProvider, and the file appears under the files
        // root.
        assertEquals("content://com.lanvavan.magicjigsaw.provider.NativeShareProvider/files/puzzle.png", uri.toString());
        assertEquals("image/*", sent.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A file in the cache folder gives false.
        assertFalse(share.ShareImage("S", "M", new File(main.getCacheDir(), "puzzle.png").getPath()));
    }

    @Test
    public void nothingIsStartedWhenNoAppTakesTheShare() throws Exception {
        // No receiving activity is installed in this test.
        File image = new File(main.getFilesDir(), "puzzle.png");
        assertFalse(share.ShareMessage("Subject", "Hello"));
        assertFalse(share.ShareTextMessage("Subject", "Hello"));
        assertFalse(share.ShareEmail("Subject", "Hello"));
        assertFalse(share.ShareImage("S", "M", image.getPath()));
        // A failed share starts nothing, not even a chooser.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
