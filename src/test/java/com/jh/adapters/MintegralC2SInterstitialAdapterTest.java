/*
 * Checks the Mintegral C2S interstitial on platform 789, from a bid through the win to the load
 * and the show. If the Mintegral SDK singleton does not report started, the test first writes the
 * delay key, so that initAdsSdk leaves it unstarted. It then checks that the first bid is refused
 * and starts the SDK. After that a fresh adapter bids, wins at half its price, loads, shows and
 * closes. Units named for no token or no fill must bid 0.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MintegralC2SInterstitialAdapterTest {
    /**
     * Built once for each test instance, and shared by every adapter the test makes.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * handle is the condition given to runUntil, so the bid counts as sent if handle accepts
     * within 1000 ms. The helper then waits up to another second for a price.
     */
    private AdPlatformAdapter bid(String ids, AdExample.Heard heard) throws Exception {
        AdPlatformAdapter adapter = AdExample.make("MintegralC2SInterstitialAdapter", 789, ids, activity, null, heard);
        assertTrue(AdExample.runUntil(adapter::handle, 1000));
        AdExample.runUntil(() -> heard.price != null, 1000);
        return adapter;
    }

    @Test
    public void startsLateBidsScaledPriceLoadsAndShows() throws Exception {
        MintegralSdkManager sdk = MintegralSdkManager.getInstance();
        // The start path is checked only when the singleton reports not started, so this block is
        // skipped when the SDK is already up.
        if (!sdk.isInit()) {
            // Mintegral's own delay key keeps it from starting at app start.
            SharedPreferences prefs = activity.getSharedPreferences("online_config", Context.MODE_PRIVATE);
            prefs.edit().putString("mtg_initsdk_delay", "1").commit();
            // The comma-separated string is passed as the app id and key.
            new MtgSdkAdapter().initAdsSdk(activity.getApplication(), "app,key");
            AdExample.runUntil(sdk::isInit, 500);
            assertFalse(sdk.isInit());
            // The first bid starts it with the whole ids string and is refused.
            AdPlatformAdapter first = AdExample.make("MintegralC2SInterstitialAdapter", 789, "app,key,unit1", activity, null, new AdExample.Heard());
            assertFalse(first.handle());
            assertTrue(AdExample.runUntil(sdk::isInit, 500));
        }
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter adapter = bid("app,key,unit1", heard);
        // The expected price comes from the unit name. The remainder of its hash by 4951 lies
        // between -4950 and 4950, so its absolute value plus 500 lies between 500 and 5450, which
        // gives a price from 0.5 to 5.45.
        double price = (500 + Math.abs("unit1".hashCode() % 4951)) / 1000.0; // the stand-in's price over 1000
        // The win is reported at half the bid price, after which handle must accept the load.
        adapter.receiveBidResult(true, price / 2, "", new HashMap<>());
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> heard.loaded != null, 1000);
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        AdExample.runUntil(() -> heard.events.contains("onCloseAd"), 1000);
        // The bid price must come before the load, the show and the close, in exactly this order.
        assertEquals(Arrays.asList("onBidPrice " + price, "onReceiveAdSuccess", "onShowAd", "onCloseAd"), heard.events);

        // A bid without a token, or none at all, is a price of 0.
        for (String unit : new String[]{"unit-notoken", "unit-nofill"}) {
            AdExample.Heard none = new AdExample.Heard();
            // Each unit gets its own Heard, so the single zero-price event is that unit's alone.
            bid("app,key," + unit, none);
            assertEquals(Arrays.asList("onBidPrice 0.0"), none.events);
        }
    }
}
