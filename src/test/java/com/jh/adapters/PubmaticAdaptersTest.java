/*
 * Tests the PubMatic banner and interstitial adapters on platform 116, with ids in three
 * comma-separated parts. setUp gives each test a fresh activity, a root that is not attached, and
 * one Heard shared by every adapter in the test. Later assertions therefore read the tail of one
 * growing list, or index into it. The cases cover the banner in root, clicks, clearing on finish,
 * the interstitial show, listener errors, a second id part that must be numeric, init results from
 * the listener, and results dropped after a timeout.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pubmatic.sdk.common.POBError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PubmaticAdaptersTest {
    private Activity activity;
    private FrameLayout root;
    private AdExample.Heard heard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        heard = new AdExample.Heard();
    }

    private AdPlatformAdapter make(String cls, String ids) throws Exception {
        return AdExample.make(cls, 116, ids, activity, root, heard);
    }

    /**
     * Returns the newest event, and throws if none has arrived.
     */
    private String last() {
        return heard.events.get(heard.events.size() - 1);
    }

    @Test
    public void bannerGoesIntoRootViewAsShownAndIsCleared() throws Exception {
        AdPlatformAdapter banner = make("PubmaticBannerAdapter", "pub,1234,imp");
        assertTrue(banner.handle());
        AdExample.runUntil(() -> heard.loaded != null, 1000);
        // The banner shows itself as soon as it loads, so onShowAd follows without startShowAd.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), heard.events);
        TextView view = (TextView) root.getChildAt(0);
        assertEquals("PubMatic banner pub/1234/imp", view.getText().toString());
        view.performClick();
        assertEquals("onClickAd", last());
        // finish removes the banner view from root.
        banner.finish();
        assertEquals(0, root.getChildCount());

        assertTrue(make("PubmaticBannerAdapter", "pub,1234,nofill").handle());
        // Waits for the fourth event, the no-fill failure, whose text ends with the SDK message
        // and code 1.
        AdExample.runUntil(() -> heard.events.size() > 3, 1000);
        assertTrue(last(), last().endsWith("msg:no ad for unit nofill code:1"));
    }

    @Test
    public void interstitialLoadsShowsAndReportsSdkErrors() throws Exception {
        PubmaticInterstitialAdapter ad = (PubmaticInterstitialAdapter) make("PubmaticInterstitialAdapter", "app,77,unit");
        assertTrue(ad.handle());
        AdExample.runUntil(() -> heard.loaded != null, 1000);
        assertTrue(ad.isLoaded());
        ad.startShowAd();
        AdExample.runUntil(() -> heard.events.contains("onCloseAd"), 1000);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), heard.events);
        // Calls the listener directly on the held interstitial, to check how a click and a show
        // error are mapped; they land as events 3 and 4, after the three from the show.
        ad.interstitialListener.onAdClicked(ad.interstitial);
        ad.interstitialListener.onAdFailedToShow(ad.interstitial, new POBError(7, "expired"));
        assertEquals(Arrays.asList("onClickAd", "onShowAdError 7 expired"), heard.events.subList(3, 5));

        assertTrue(make("PubmaticInterstitialAdapter", "app,77,nofill").handle());
        // The shared list already holds five events, so a sixth marks the no-fill result.
        AdExample.runUntil(() -> heard.events.size() > 5, 1000);
        assertTrue(last(), last().endsWith("msg:no ad for unit nofill code:1"));
    }

    @Test
    public void profileMustBeNumericAndLoadWaitsForInit() throws Exception {
        // A second id part with letters in it is refused by both adapters, and no event arrives
        // within 200 ms.
        assertFalse(make("PubmaticBannerAdapter", "pub,12a,imp").handle());
        assertFalse(make("PubmaticInterstitialAdapter", "app,x7,unit").handle());
        AdExample.runUntil(() -> false, 200);
        assertTrue(heard.events.isEmpty());

        PubmaticInterstitialAdapter ad = (PubmaticInterstitialAdapter) make("PubmaticInterstitialAdapter", "app,77,unit");
        // The init listener, built directly, leaves the interstitial null on failure and starts
        // the load on success.
        PubmaticInitListener init = new PubmaticInitListener(ad, "77", "app", "unit");
        init.onInitFail("");
        assertNull(ad.interstitial);
        init.onInitSucceed("");
        AdExample.runUntil(ad::isLoaded, 1000);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void lateResultsAfterTimeoutAreDropped() throws Exception {
        for (String cls : new String[]{"PubmaticBannerAdapter", "PubmaticInterstitialAdapter"}) {
            heard.events.clear();
            AdPlatformAdapter ad = make(cls, "pub,12,unit");
            // A timeout of 0 makes each request fail at once; the single timeout event shows that
            // a late load is dropped, and the banner never reaches root.
            ad.setReqOutTime(0);
            assertTrue(ad.handle());
            AdExample.runUntil(() -> false, 300);
            assertEquals(Collections.singletonList("onReceiveAdFailed request time out"), heard.events);
        }
        assertEquals(0, root.getChildCount());
    }
}
