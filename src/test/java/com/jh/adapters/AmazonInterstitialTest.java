/*
 * Runs AmazonInterstitialAdapter bids under Robolectric. A configured price point becomes the bid
 * price, an accepted bid loads and plays its ad, and a click after close is still reported. Slots
 * without a priced point, or with no fill, bid zero and hear nothing more.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.amazon.device.ads.DTBAdInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.AdExample.Heard;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AmazonInterstitialTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdPlatformAdapter bid(String ids, Heard heard) throws Exception {
        // A handle before Amazon has started is refused, which this helper asserts; the next
        // handle must be accepted.
        AdPlatformAdapter a = AdExample.make("AmazonInterstitialAdapter", 872, ids, activity, null, heard);
        // Refused while Amazon starts.
        if (!AmazonSdkManager.getInstance().isInit()) {
            assertFalse(a.handle());
        }
        assertTrue(a.handle());
        runUntil(() -> heard.price != null, 2000);
        return a;
    }

    @Test
    public void bidsTheMappedPricePointThenLoadsTheBidsAd() throws Exception {
        // The stand-in bids price point t3 for "slot-1", t4 for "slot-2".
        activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("amazon_price_points", "{\"t3\":1500}").commit();
        Heard heard = new Heard();
        // The 1500 configured for the slot's point is heard as onBidPrice 1.5.
        AdPlatformAdapter a = bid("amz,slot-1", heard);
        // The bid is accepted before the second handle, which loads the ad.
        a.receiveBidResult(true, 1.0, "", new HashMap<>());
        assertTrue(a.handle());
        runUntil(() -> heard.loaded != null, 2000);
        a.startShowAd();
        runUntil(() -> heard.events.contains("onCloseAd"), 2000);
        // A click after close still reaches the listener as the last event.
        DTBAdInterstitial.clickLast();
        assertEquals("[onBidPrice 1.5, onReceiveAdSuccess, onVideoStarted, onVideoCompleted, onVideoRewarded , onCloseAd, onClickAd]",
                heard.events.toString());

        // Neither slot-2 nor nofill gets a priced bid; each is heard only as a zero bid price.
        for (String ids : new String[]{"amz,slot-2", "amz,nofill"}) {
            Heard none = new Heard();
            bid(ids, none);
            assertEquals("[onBidPrice 0.0]", none.events.toString());
        }
    }
}
