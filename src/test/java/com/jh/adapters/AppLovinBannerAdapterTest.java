/*
 * Checks AppLovinBannerAdapter end to end. The first request is refused while the SDK starts, and
 * the second loads a banner that replaces the root's existing child and reports show and click. A
 * no-fill zone reports 204 and leaves the root empty.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;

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
public class AppLovinBannerAdapterTest {
    @Test
    public void refusedWhileSdkStartsThenBannerReplacesRootViewAndFailureRemovesIt() throws Exception {
        // Clearing the shared manager makes the SDK start fresh, so the first handle is refused.
        AppLovinSdkManager.instance = null;
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        // The placeholder child shows that the banner replaces what the root held.
        root.addView(new TextView(act));
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter ad = AdExample.make("AppLovinBannerAdapter", 657, "zone1,x", act, root, heard);
        assertFalse(ad.handle());
        AdExample.runUntil(() -> AppLovinSdkManager.getInstance().isInit(), 1000);
        assertTrue(ad.handle());
        AdExample.runUntil(() -> heard.events.contains("onShowAd"), 3000);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), heard.events);
        assertEquals(1, root.getChildCount());
        // The banner text carries only the first id, the zone.
        assertEquals("AppLovin banner zone1", ((AppLovinAdView) root.getChildAt(0)).getText().toString());
        root.getChildAt(0).performClick();
        assertEquals("onClickAd", heard.events.get(2));

        AdExample.Heard failed = new AdExample.Heard();
        // A new adapter on the same root; its failure removes the earlier banner.
        ad = AdExample.make("AppLovinBannerAdapter", 658, "zone-nofill", act, root, failed);
        assertTrue(ad.handle());
        AdExample.runUntil(() -> failed.loaded != null, 3000);
        assertEquals(Arrays.asList("onReceiveAdFailed 204"), failed.events);
        assertEquals(0, root.getChildCount());
    }
}
