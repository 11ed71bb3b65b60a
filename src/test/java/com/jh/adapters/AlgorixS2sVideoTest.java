/*
 * For three algorix_request_time settings, runs a bid video through AlgorixS2sVideoAdapter. It
 * checks the delay of the timer scheduled by the loading handle, then plays the ad and checks the
 * events through to close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.common.common.BaseActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.AdExample.Heard;
import bidserver.BiddingServer;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlgorixS2sVideoTest {
    @Test
    public void playsTheUnescapedVastWithinTheConfiguredRequestTime() throws Exception {
        BiddingServer.ensureStarted(BaseActivityHelper.getOnlineConfigParams("bidding_server_url"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a configured value and the expected delay in ms: "5" gives 10000, "x" gives
        // 30000, "45" gives 45000.
        String[][] cases = {{"5", "10000"}, {"x", "30000"}, {"45", "45000"}};
        for (String[] c : cases) {
            // commit writes synchronously, so the adapter built next reads this value.
            activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("algorix_request_time", c[0]).commit();
            Heard heard = new Heard();
            AdPlatformAdapter a = AdExample.make("AlgorixS2sVideoAdapter", 225, "app,place1", activity, null, heard);
            assertTrue(a.handle());
            // The first handle bids; the second one loads.
            runUntil(() -> heard.price != null, 5000);
            assertTrue(a.handle());
            // The delay is the last task queued on the main looper minus the current uptime.
            assertEquals(Long.parseLong(c[1]),
                    shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            runUntil(() -> heard.loaded != null, 2000);
            a.startShowAd();
            runUntil(() -> heard.events.contains("onCloseAd"), 2000);
            // The sublist skips the first event, the bid price.
            assertEquals("[onReceiveAdSuccess, onVideoStarted, onVideoCompleted, onVideoRewarded , onCloseAd]",
                    heard.events.subList(1, heard.events.size()).toString());
        }
    }
}
