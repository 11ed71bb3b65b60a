/*
 * Exercises the Pangle reward video and express banner, the Bigo reward video and
 * DelayedInitAdapter through AdExample. setUp gives each test a new activity whose content view is
 * root. make replaces the shared heard on every call, so assertions always read the newest
 * adapter's events, and load also waits up to 3 s for a load result. The cases cover event order,
 * refusal of incomplete ids, no-fill, bid prices converted to and from thousandths, banner
 * placement in root, expiry, and the list of delayed platforms.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import ball.sort.color.puzzle.games.AdExample;
import sg.bigo.ads.api.RewardVideoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PangleBigoTest {
    private Activity activity;
    private FrameLayout root;
    private AdExample.Heard heard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Every adapter gets a fresh Heard, which replaces the field, so events of earlier adapters
     * are no longer read.
     */
    private AdPlatformAdapter make(String cls, int platId, String ids) throws Exception {
        heard = new AdExample.Heard();
        return AdExample.make(cls, platId, ids, activity, root, heard);
    }

    private AdPlatformAdapter load(String cls, int platId, String ids) throws Exception {
        AdPlatformAdapter adapter = make(cls, platId, ids);
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> heard.loaded != null, 3000);
        return adapter;
    }

    /**
     * The condition is never true, so this just runs queued work for 200 ms.
     */
    private static void idle() {
        AdExample.runUntil(() -> false, 200);
    }

    /**
     * Returns the first message for the tag and throws if there is none; the tests clear ShadowLog
     * between reads, so the first message is the one just logged.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void pangleRewardVideo() throws Exception {
        // Shows the loaded ad, then clickLast clicks the most recently shown ad; the click is
        // expected after the close in the event list.
        load("PangleRewardVideoAdapter", 681, "a1,p1").startShowAd();
        idle();
        PAGRewardedAd.clickLast();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded ",
                "onCloseAd", "onClickAd"), heard.events);
        // Ids with one part, or with an empty first part, are refused.
        assertFalse(make("PangleRewardVideoAdapter", 681, "a1").handle());
        assertFalse(make("PangleRewardVideoAdapter", 681, ",p1").handle());
        // A placement ending in "nofill" finishes with loaded false.
        load("PangleRewardVideoAdapter", 681, "a1,p1nofill");
        assertEquals(false, heard.loaded);

        // A reward failure is a show error; the close is reported while the activity finishes.
        load("PangleRewardVideoAdapter2", 635, "a1,p1noreward").startShowAd();
        // The activity is finished before idling, so the close arrives while it finishes.
        activity.finish();
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAdError 30001 reward not verified for p1noreward",
                "onCloseAd"), heard.events);
    }

    @Test
    public void pangleBidPriceScaledBothWays() throws Exception {
        AdPlatformAdapter adapter = load("PangleRewardVideoAdapter2", 818, "a1,p1");
        // The stand-in prices p1 at 1550 thousandths.
        assertEquals(Arrays.asList("onBidPrice 1.55", "onReceiveAdSuccess"), heard.events);
        // A loss at 2.5 is passed to the SDK in thousandths, 2500.0; the log only has to start
        // with this, since more follows.
        adapter.receiveBidResult(false, 2.5, "outbid", new HashMap<>());
        assertTrue(log("Pangle").startsWith("loss p1 2500.0 "));
        ShadowLog.clear();
        adapter.receiveBidResult(true, 1.0, "", new HashMap<>());
        // The win is expected to log 0.0 as its price.
        assertEquals("win p1 0.0", log("Pangle"));

        // Platform 668 does not bid, so no price is heard.
        load("PangleRewardVideoAdapter2", 668, "a1,p1");
        assertNull(heard.price);
    }

    @Test
    public void ttExpressBanner() throws Exception {
        // Clearing the Pangle singleton makes the first handle start the SDK and refuse; after
        // idling the SDK is started and handle accepts.
        PangleSdkManager.instance = null;
        AdPlatformAdapter adapter = make("TtExpressBannerAdapter", 681, "a1,b1");
        assertFalse(adapter.handle());
        idle();
        assertTrue(PangleSdkManager.getInstance().isInit());
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> heard.loaded != null, 3000);
        // The banner text view sits inside a layout that is root's only child.
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        TextView banner = (TextView) layout.getChildAt(0);
        assertEquals("Pangle banner b1 320x50", banner.getText().toString());
        banner.performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), heard.events);
        // Showing an already-shown banner adds no second view; root keeps one child holding the
        // same banner.
        adapter.startShowAd();
        assertEquals(1, root.getChildCount());
        assertSame(banner, ((ViewGroup) root.getChildAt(0)).getChildAt(0));

        // Bidding: the price (4900 thousandths for b2) first, the banner only at startShowAd.
        root = new FrameLayout(activity);
        activity.setContentView(root);
        adapter = load("TtExpressBannerAdapter", 818, "a1,b2");
        assertEquals(Arrays.asList("onBidPrice 4.9", "onReceiveAdSuccess"), heard.events);
        // The bidding banner stays out of root until startShowAd.
        assertEquals(0, root.getChildCount());
        adapter.startShowAd();
        assertEquals(1, root.getChildCount());
        load("TtExpressBannerAdapter", 681, "a1,b1nofill");
        assertEquals(false, heard.loaded);
    }

    @Test
    public void bigoRewardVideo() throws Exception {
        // make accepts a fully qualified class name as well as the short name used elsewhere.
        load("com.jh.adapters.BigoRewardVideoAdapter", 154, "bapp,s1").startShowAd();
        idle();
        RewardVideoAd.clickLast();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded ",
                "onCloseAd", "onClickAd"), heard.events);
        // A single id part is refused.
        assertFalse(make("BigoRewardVideoAdapter", 154, "bapp").handle());

        // An ad an hour old has expired: not loaded, not shown.
        AdPlatformAdapter adapter = load("BigoRewardVideoAdapter", 154, "bapp,s2");
        assertTrue(adapter.isLoaded());
        // Advancing the main looper clock by an hour makes isLoaded false, and a later startShowAd
        // emits no event.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess"), heard.events);
    }

    @Test
    public void bigoBidPriceScaledBothWays() throws Exception {
        AdPlatformAdapter adapter = load("BigoRewardVideoAdapter", 224, "bapp,s1");
        // The stand-in prices s1 at 1200 thousandths.
        assertEquals(Arrays.asList("onBidPrice 1.2", "onReceiveAdSuccess"), heard.events);
        adapter.receiveBidResult(false, 2.5, "outbid", new HashMap<>());
        // A loss is logged with the price in thousandths and reason 101.
        assertEquals("loss s1 2500.0 reason 101", log("Bigo"));
        ShadowLog.clear();
        adapter.receiveBidResult(true, 1.0, "", new HashMap<>());
        assertEquals("win s1 0.0", log("Bigo"));

        // A placement ending in "nobid" gets no price, so the load fails with "bidding price null"
        // and no bid price event.
        load("BigoRewardVideoAdapter", 224, "bapp,s1nobid");
        assertEquals(Arrays.asList("onReceiveAdFailed bidding price null"), heard.events);
    }

    @Test
    public void delayedInitAdapterStartsBigoUnlessDelayed() {
        // With the singleton cleared, a delayed list holding 224 keeps the manager unstarted, and
        // an empty list lets the second init start it.
        DelayedSdkManager.instance = null;
        setDelayed("647,224");
        new DelayedInitAdapter().initAdsSdk(activity.getApplication(), "bapp");
        idle();
        assertFalse(DelayedSdkManager.getInstance().isInit());
        setDelayed("");
        new DelayedInitAdapter().initAdsSdk(activity.getApplication(), "bapp");
        idle();
        assertTrue(DelayedSdkManager.getInstance().isInit());
    }

    private void setDelayed(String plats) {
        // commit writes synchronously, so the next initAdsSdk reads the new list.
        activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("initsdk_delay_plats", plats).commit();
    }
}
