/*
 * Drives AdsAdMobHandler under the test runner and checks the exact OnAdChangeEvent lines logged
 * under the NativeSide tag for each ad kind. Ads are loaded by Init and the callbacks arrive only
 * after the main looper is idled. The tests assert the order of codes a load, a play, a reward and
 * a close produce, and what a missing network changes.
 */
package com.lanvavan.AdsAdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.lanvavan.LaunchedApp;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsAdMobHandlerTest extends LaunchedApp {

    /**
     * Init plus idle lets the queued load callbacks run. Clearing the log afterwards leaves the
     * play tests seeing only the codes their own calls cause.
     */
    private AdsAdMobHandler initialized() {
        AdsAdMobHandler ads = new AdsAdMobHandler();
        ads.Init();
        idle();
        ShadowLog.clear();
        return ads;
    }

    @Test
    public void initLoadsBannerInterstitialAndRewardedVideo() {
        // containsAll rather than equals, because the order of the three load callbacks is not
        // pinned.
        new AdsAdMobHandler().Init();
        idle();
        assertTrue(nativeCalls().containsAll(List.of(
                "OnAdChangeEvent Banner 1", "OnAdChangeEvent Interstit 1", "OnAdChangeEvent RewardVideo 1")));
    }

    @Test
    public void bannerIsPinnedToTheBottomOnceAndTakenOff() {
        AdsAdMobHandler ads = new AdsAdMobHandler();
        // Show and hide before Init must not throw, and the banner counts as available only once
        // Init has loaded it.
        ads.showBanner();
        ads.hideBanner();
        assertFalse(ads.isAvailableBanner());

        ads.Init();
        idle();
        assertTrue(ads.isAvailableBanner());
        // After two shows the content view has exactly two children, the engine's layout and one
        // banner, so a second show must not add the banner again.
        ads.showBanner();
        ads.showBanner();
        ViewGroup content = main.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(2, content.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // The height is 50 dp turned into pixels with a truncating cast; at a density of 2.0 that
        // is 100 px.
        assertEquals((int) (50 * main.getResources().getDisplayMetrics().density), params.height);

        ads.hideBanner();
        // Hide detaches the same view rather than discarding it, so the next show reattaches that
        // very instance; destroy detaches it again.
        assertNull(banner.getParent());
        ads.showBanner();
        assertSame(content, banner.getParent());
        ads.destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialShowsClosesAndIsThenNotReady() {
        AdsAdMobHandler ads = initialized();
        // The second play follows the close with nothing reloaded in between, so the sequence ends
        // with the code it gives when no ad is ready.
        ads.PlayInterstitial();
        ads.PlayInterstitial();
        assertEquals(List.of("OnAdChangeEvent Interstit 3", "OnAdChangeEvent Interstit 4",
                "OnAdChangeEvent Interstit 2"), nativeCalls());
    }

    @Test
    public void rewardedVideoShowsRewardsClosesAndIsThenNotReady() {
        AdsAdMobHandler ads = initialized();
        // The reward code comes before the close code, and the second play again finds nothing
        // loaded.
        ads.PlayRewardAd();
        ads.PlayRewardAd();
        assertEquals(List.of("OnAdChangeEvent RewardVideo 3", "OnAdChangeEvent RewardVideo 5",
                "OnAdChangeEvent RewardVideo 4", "OnAdChangeEvent RewardVideo 2"), nativeCalls());
    }

    @Test
    public void withoutNetworkTheLoadsFailAndNothingPlays() {
        // A null active network makes every load fail. The banner then logs no code at all, which
        // is why only two lines are expected.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdsAdMobHandler ads = new AdsAdMobHandler();
        ads.Init();
        idle();
        assertEquals(List.of("OnAdChangeEvent Interstit 2", "OnAdChangeEvent RewardVideo 2"), nativeCalls());
        assertFalse(ads.isAvailableBanner());
        ads.PlayInterstitial();
        // Index 2 is the line added by the play after the two failed loads.
        assertEquals("OnAdChangeEvent Interstit 2", nativeCalls().get(2));
    }
}
