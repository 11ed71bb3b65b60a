/*
 * Drives MaxSplashAdapter through AdExample with unit strings that name a network and a revenue,
 * and checks the listener events, the platform id the adapter ends with, and how the price is
 * reported. The load helper builds a new activity and Heard for every call and stores that Heard
 * in the shared field, so assertions after a load read only that load's events. Platform 760 runs
 * the plain path, where the splash shows and closes, and platform 859 runs the bidding path, which
 * stops after the load.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MaxSplashAdapterTest {
    private AdExample.Heard heard;

    private AdPlatformAdapter load(int platId, String unit) throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AdExample.Heard h = heard = new AdExample.Heard();
        AdPlatformAdapter adapter = AdExample.make("MaxSplashAdapter", platId, unit, act, new FrameLayout(act), h);
        assertTrue(adapter.handle());
        // Waits up to 3000 ms for either end: the plain flow is done once the ad closes, while a
        // bidding adapter never shows here, so it is done once a load result is heard.
        AdExample.runUntil(() -> h.events.contains("onCloseAd") || adapter.isBidding() && h.loaded != null, 3000);
        return adapter;
    }

    /**
     * Searches every message logged under "AdLog" for the text; nothing clears the log within a
     * test, so a match can come from any earlier load in the same test.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("AdLog").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void networkNameDecidesReportsAndPlatformWithoutBidding() throws Exception {
        AdPlatformAdapter ad = load(760, "AppLovin-2.5");
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), heard.events);
        assertEquals(760, ad.adPlatConfig.platId);
        assertTrue(ad.canReportData && logged("report price plat 760 ecpm 2500"));

        // The exchange network name moves the adapter from platform 760 to 805, and the price of
        // 2.5 is reported as ecpm 2500 under 805.
        ad = load(760, "APPLOVIN_EXCHANGE-2.5");
        assertEquals(805, ad.adPlatConfig.platId);
        assertTrue(ad.canReportData && logged("report price plat 805 ecpm 2500"));

        // For Mintegral the platform stays 760 and canReportData is false, so the price goes out
        // through MaxReportManager under pid "3_Mintegral_2.5".
        ad = load(760, "Mintegral-2.5");
        assertEquals(760, ad.adPlatConfig.platId);
        assertTrue(!ad.canReportData && logged("MaxReportManager report price pid 3_Mintegral_2.5 ecpm 2500"));

        // A unit ending in "noshow" fails display with code -23, and onCloseAd still follows the
        // error.
        load(760, "AppLovin-noshow");
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAdError -23 ad display failed: AppLovin-noshow",
                "onCloseAd"), heard.events);
    }

    @Test
    public void biddingPricesTheRevenueAndTakesTheNetworksPlatform() throws Exception {
        // On bidding platform 859 the revenue of 2.5 becomes a bid price of 0.0025, a thousandth
        // of it, and the load is heard without any show.
        AdPlatformAdapter ad = load(859, "Mintegral-2.5");
        assertEquals(Arrays.asList("onBidPrice 0.0025", "onReceiveAdSuccess"), heard.events);
        // The bid request is reported under child platform 860 with parent 859, and the adapter's
        // config is swapped for that child's platform and unit id.
        assertTrue(logged("report bid request plat 860 adzPlat 3 virId max-child-unit subPlat 3 parent 859"));
        assertEquals(860, ad.adPlatConfig.platId);
        assertEquals("max-child-unit", ad.adPlatConfig.adIdVals);
        assertEquals(859, ad.getParentId());
        assertEquals(3, ad.getSubPlat());

        // AppLovin keeps 859, while the exchange name maps to 871 on this platform.
        assertEquals(859, load(859, "AppLovin-2.5").adPlatConfig.platId);
        assertEquals(871, load(859, "APPLOVIN_EXCHANGE-2.5").adPlatConfig.platId);
        // Vungle keeps 859 and a parent id of 0, so no child platform was taken.
        ad = load(859, "Vungle-2.5");
        assertEquals(859, ad.adPlatConfig.platId);
        assertEquals(0, ad.getParentId());
    }
}
