/*
 * Drives A4gBannerAdapter through AdExample.make under Robolectric. The request helper copes with
 * AdMob starting or already started, then waits for the outcome. The test checks the banner's unit
 * and size, the listener events across repeated clicks and a second load, the report log for
 * success and no fill, and the width cap on a wide xxxhdpi screen.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class A4gBannerAdapterTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** One request through the framework: refused while AdMob starts (first time), then loaded. */
    private FrameLayout request(String ids, AdExample.Heard heard) throws Exception {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdPlatformAdapter adapter = AdExample.make("A4gBannerAdapter", 807, ids, activity, root, heard);
        // Which way the first handle answers depends on shared AdMob state. Before init it is
        // refused, the test waits up to 1000 ms for init, and the second handle must be accepted.
        boolean wasInit = AdmobSdkManager.getInstance().isInit();
        assertEquals(wasInit, adapter.handle());
        if (!wasInit) {
            AdExample.runUntil(AdmobSdkManager.getInstance()::isInit, 1000);
            assertTrue(adapter.handle());
        }
        // loaded becomes non-null on either success or failure, so this also returns for the
        // no-fill case.
        AdExample.runUntil(() -> heard.loaded != null, 1000);
        return root;
    }

    private static long logged(String msg) {
        // Counts AdLog entries whose message matches exactly.
        return ShadowLog.getLogsForTag("AdLog").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void loadsJoinedUnitOnceAndCountsOneClickAndReportsFailure() throws Exception {
        AdExample.Heard heard = new AdExample.Heard();
        AdView view = (AdView) request("a,b,c", heard).getChildAt(0);
        // From ids "a,b,c" only "a,b" appears as the unit, with the default 320x50 dp size.
        assertEquals("AdMob banner a,b 320x50dp", view.getText().toString());
        // 50 px corresponds to 50 dp at the default density.
        assertEquals(50, view.getLayoutParams().height);
        view.performClick(); // clicked and opened
        view.performClick();
        view.loadAd(AdRequestFactory.getInstance().getRequest(activity, null)); // a second load outcome
        // The condition is never true, so this just runs 200 ms of queued work.
        AdExample.runUntil(() -> false, 200);
        // Two clicks yield a single onClickAd, and the second load adds only onShowAd. The success
        // report is logged once.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onShowAd"), heard.events);
        assertEquals(1, logged("report ad success"));

        AdExample.Heard failed = new AdExample.Heard();
        // A no-fill unit leaves nothing in the root and reports code 3 with the message "No
        // fill.".
        assertEquals(0, request("a,nofill", failed).getChildCount());
        assertEquals(Arrays.asList("onReceiveAdFailed FailedToLoad = 3"), failed.events);
        assertEquals(1, logged("report ad error code 3 msg No fill."));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-xxxhdpi")
    public void capsWidthAt1536Pixels() throws Exception {
        AdView view = (AdView) request("a,b", new AdExample.Heard()).getChildAt(0);
        // 1600 px at density 4: capped to 1536 px = 384 dp
        assertEquals("AdMob banner a,b 384x60dp", view.getText().toString());
        // 60 dp at density 4 gives 240 px.
        assertEquals(240, view.getLayoutParams().height);
    }
}
