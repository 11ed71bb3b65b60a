/*
 * Checks HyBidBannerAdapter under Robolectric. The first request is refused while the SDK starts,
 * and a plain banner is then shown at once. A bidding platform id reports the price from the zone
 * and adds the banner only on startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HyBidBannerAdapterTest {
    @Test
    public void refusedWhileSdkStartsThenShownOrPricedByBidPoints() throws Exception {
        // Clearing the manager forces an SDK start, so the first handle is refused.
        HyBidSdkManager.instance = null;
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter ad = AdExample.make("HyBidBannerAdapter", 814, "token,zone1", act, root, heard);
        assertFalse(ad.handle());
        AdExample.runUntil(() -> HyBidSdkManager.getInstance().isInit(), 1000);
        assertTrue(ad.handle());
        AdExample.runUntil(() -> heard.events.contains("onShowAd"), 3000);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), heard.events);
        assertEquals(1, root.getChildCount());

        // Emptying the root makes the later child counts reflect only the bid banner.
        root.removeAllViews();
        AdExample.Heard bid = new AdExample.Heard();
        ad = AdExample.make("HyBidBannerAdapter", 851, "token,zone-2.5", act, root, bid);
        assertTrue(ad.handle());
        AdExample.runUntil(() -> bid.loaded != null, 3000);
        // For "zone-2.5" under 851 the price heard is 2.5, and a load is not a show.
        assertEquals(Arrays.asList("onBidPrice 2.5", "onReceiveAdSuccess"), bid.events);
        assertEquals(0, root.getChildCount());
        ad.startShowAd();
        AdExample.runUntil(() -> bid.events.contains("onShowAd"), 1000);
        assertEquals(1, root.getChildCount());
    }
}
