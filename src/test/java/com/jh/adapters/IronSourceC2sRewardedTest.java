/*
 * Checks IronSourceC2sRewardedAdapter bidding under Robolectric. Demand mode "1" refuses requests,
 * a matched instance moves the adapter to another platform id with a parent and sub-platform, and
 * an unmatched one keeps its own. A failed show still closes, and zero revenue fails the load.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.AdExample.Heard;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IronSourceC2sRewardedTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // The stand-in serves the app key "name:instanceId:revenue"; zone video1 maps instance 42 to 236.
    private AdPlatformAdapter request(String ids, Heard heard) throws Exception {
        AdPlatformAdapter a = AdExample.make("IronSourceC2sRewardedAdapter", 235, ids, activity, null, heard);
        // The handle result is not checked here; the wait on loaded covers both success and
        // failure.
        a.handle();
        runUntil(() -> heard.loaded != null, 3000);
        return a;
    }

    @Test
    public void bidsTheRevenueUnderTheMatchedVirtualId() throws Exception {
        SharedPreferences prefs = activity.getSharedPreferences("online_config", Context.MODE_PRIVATE);
        prefs.edit().putString("ironsource_demand_mode", "1").commit();
        // Demand mode "1" refuses the request; mode "0" is restored for the rest of the test.
        assertFalse(AdExample.make("IronSourceC2sRewardedAdapter", 235, "k,42", activity, null, new Heard()).handle());
        prefs.edit().putString("ironsource_demand_mode", "0").commit();

        Heard heard = new Heard();
        AdPlatformAdapter a = request("k:42:2.5,42", heard);
        // Instance 42 moves the platform id from 235 to 236, with 235 as parent and 5 as
        // sub-platform.
        assertEquals("236 235 5", a.adPlatConfig.platId + " " + a.getParentId() + " " + a.getSubPlat());
        a.startShowAd();
        runUntil(() -> heard.events.contains("onCloseAd"), 2000);
        // Here the reward is heard before completion.
        assertEquals("[onBidPrice 2.5, onReceiveAdSuccess, onVideoStarted, onVideoRewarded , onVideoCompleted, onCloseAd]",
                heard.events.toString());

        Heard other = new Heard();
        a = request("k:7:1.5,7", other);
        // Instance 7 has no mapping, so the platform id stays 235 and parent and sub-platform are
        // 0.
        assertEquals("235 0 0 [onBidPrice 1.5, onReceiveAdSuccess]",
                a.adPlatConfig.platId + " " + a.getParentId() + " " + a.getSubPlat() + " " + other.events);

        Heard noShow = new Heard();
        request("noshow:42:2.5,42", noShow).startShowAd();
        runUntil(() -> noShow.events.contains("onCloseAd"), 2000);
        // A failed show reports error 509 and then still closes.
        assertEquals("[onBidPrice 2.5, onReceiveAdSuccess, onShowAdError 0 errorCode:509, errorMessage:No ads to show, onCloseAd]",
                noShow.events.toString());

        Heard zero = new Heard();
        request("k:42:0,42", zero);
        // Zero revenue gives no bid price, only a failure with an empty message.
        assertEquals("[onReceiveAdFailed ]", zero.events.toString());
    }
}
