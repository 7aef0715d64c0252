/*
 * Checks General's device queries: a fresh random UUID on each call, the OS release string, and a
 * tablet test based on the screen's physical diagonal.
 */
package com.lanvavan.General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.lanvavan.LaunchedApp;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GeneralTest extends LaunchedApp {

    @Test
    public void givesANewUuidEachCallAndTheOsRelease() {
        General general = new General();
        String first = general.GetUUID();
        // The round trip through UUID.fromString holds only if the string is already in canonical
        // lowercase form.
        assertEquals(first, UUID.fromString(first).toString());
        assertNotEquals(first, general.GetUUID());
        assertEquals(Build.VERSION.RELEASE, general.GetOSVersion());
    }

    @Test
    public void aTabletHasADiagonalOfSevenInchesOrMore() {
        // Dp divided by 160 gives inches: 800x1280 dp is 5x8 inches, about 9.4 diagonal, while
        // 360x640 dp is 2.25x4 inches, about 4.6, whatever the density.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
        assertTrue(new General().IsDeviceTablet());
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        assertFalse(new General().IsDeviceTablet());
    }
}
