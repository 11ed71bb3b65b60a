/*
 * Runs ApiVideoAdapter for several platform ids and id strings. The run helper reports whether the
 * request was refused, or which events it heard through load and, after a successful load, through
 * play and close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.AdExample.Heard;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiVideoTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns "refused" when handle rejects the request; otherwise it returns the events heard.
     */
    private String run(int platId, String ids) throws Exception {
        Heard heard = new Heard();
        AdPlatformAdapter a = AdExample.make("ApiVideoAdapter", platId, ids, activity, null, heard);
        if (!a.handle()) {
            return "refused";
        }
        runUntil(() -> heard.loaded != null, 2000);
        // loaded is true only on a successful load, and only then is the ad shown.
        if (heard.loaded) {
            a.startShowAd();
            runUntil(() -> heard.events.contains("onCloseAd"), 2000);
        }
        return heard.events.toString();
    }

    @Test
    public void requestsTheHouseVideoOfThePlatformId() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the request is refused; the saved network is restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("refused", run(530, "app,loc"));
        shadowOf(cm).setActiveNetworkInfo(online);

        String played = "[onReceiveAdSuccess, onVideoStarted, onVideoCompleted, onVideoRewarded , onCloseAd]";
        // 521 (and 52101) uses ids "1","1" and API 21, which needs ApiSdkManager started.
        assertEquals(played, run(52101, ""));
        // 528 and 532 take the configured value as the pid.
        assertEquals("[onReceiveAdFailed no fill]", run(52801, "nofill"));
        assertEquals(played, run(532, "loc"));
        // Any other platform needs both ids.
        assertEquals("refused", run(530, "loc"));
        assertEquals(played, run(530, "app,loc"));
    }
}
