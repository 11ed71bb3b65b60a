/*
 * Tests the Tapjoy bidding interstitial and video on platform 738, the Tapjoy interstitial2 on
 * platform 698, and the privacy and token handling in TapjoyInitManager. Before each test setUp
 * makes sure the bidding server at the configured URL is running. freshManager builds managers
 * apart from the app singleton, so their connects leave that singleton alone. bidAndWin bids, can
 * swap in a payload, wins at half the heard price and waits for the load. show then plays and
 * clicks the ad until it closes.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.BaseActivityHelper;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ball.sort.color.puzzle.games.AdExample;
import bidserver.BiddingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The bidding server is started from the "bidding_server_url" online setting, or left
        // running if it already is.
        BiddingServer.ensureStarted(BaseActivityHelper.getOnlineConfigParams("bidding_server_url"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void setting(String key, String value) {
        // commit writes synchronously, so a connect that follows reads the value.
        activity.getApplicationContext().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** A manager of its own, apart from the app's singleton. */
    private static TapjoyInitManager freshManager() throws Exception {
        // Goes through the declared constructor with access forced, so each call builds a separate
        // manager.
        Constructor<TapjoyInitManager> constructor = TapjoyInitManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void connect(TapjoyInitManager manager, Activity activity, String key) {
        // Connects with no listener, then idles 200 ms so the connect result is processed before
        // any assert.
        manager.initSDK(activity, key, null);
        AdExample.runUntil(() -> false, 200);
    }

    private static List<String> after(AdExample.Heard heard, int from) {
        // A view of the events from the given index on; after(heard, 1) skips the bid price event.
        return heard.events.subList(from, heard.events.size());
    }

    /** Bids (a second round when the first starts Tapjoy), wins the auction and loads. */
    private AdPlatformAdapter bidAndWin(String cls, String ids, AdExample.Heard heard, String payload) throws Exception {
        AdPlatformAdapter adapter = AdExample.make(cls, 738, ids, activity, null, heard);
        // The first handle may only start Tapjoy and refuse; the test then waits up to 1 s for
        // init and requires the second attempt to accept.
        if (!adapter.handle()) {
            AdExample.runUntil(() -> TapjoyInitManager.getInstance().isInit(), 1000);
            assertTrue(adapter.handle());
        }
        assertTrue(AdExample.runUntil(() -> heard.price != null, 5000));
        assertTrue(heard.events.get(0).startsWith("onBidPrice"));
        if (payload != null) {
            // A given payload replaces the bid result with price 1 and that payload before the win
            // is reported.
            adapter.onBidResult(new BidModels.BidResult(new JSONObject().put("price", 1).put("payload", payload)));
        }
        adapter.receiveBidResult(true, heard.price / 2, "", new HashMap<>());
        assertTrue(adapter.handle());
        // Up to 15 s for the load result, since a failure can take as long as a timeout.
        AdExample.runUntil(() -> heard.loaded != null, 15000);
        return adapter;
    }

    /**
     * Starts the show, idles 300 ms, clicks the most recent placement and waits up to 3 s for the
     * close.
     */
    private static void show(AdPlatformAdapter adapter, AdExample.Heard heard) {
        adapter.startShowAd();
        AdExample.runUntil(() -> false, 300);
        TJPlacement.clickLast();
        AdExample.runUntil(() -> heard.events.contains("onCloseAd"), 3000);
    }

    @Test
    public void interstitialBidsWithTokenAndLoadsTheBidsAuctionData() throws Exception {
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter adapter = bidAndWin("TapjoyInterstitialAdapter", "app1,place1", heard, null);
        // The most recent placement must carry the auction's id, which starts with "bid", and
        // ext_data equal to "auction-" plus that id.
        HashMap<String, String> auction = TJPlacement.last.auctionData;
        assertTrue(auction.get("id").startsWith("bid"));
        assertEquals("auction-" + auction.get("id"), auction.get("ext_data"));
        show(adapter, heard);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), after(heard, 1));
    }

    @Test
    public void videoBidsLoadsAndRewards() throws Exception {
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter adapter = bidAndWin("TapjoyVideoAdapter", "app1,vid1", heard, null);
        show(adapter, heard);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onVideoStarted", "onVideoCompleted",
                "onVideoRewarded ", "onClickAd", "onCloseAd"), after(heard, 1));
    }

    @Test
    public void anUnreadableOrPartialPayloadSendsNoAuctionData() throws Exception {
        // Neither unparseable text nor JSON holding only an id yields auction data, so the load
        // fails naming the placement.
        for (String payload : new String[]{"not json", "{\"id\":\"bid9\"}"}) {
            AdExample.Heard heard = new AdExample.Heard();
            bidAndWin("TapjoyInterstitialAdapter", "app1,place1", heard, payload);
            assertTrue(TJPlacement.last.auctionData.isEmpty());
            assertEquals(Arrays.asList("onReceiveAdFailed bidding placement place1 has no auction data"), after(heard, 1));
        }
    }

    @Test
    public void interstitial2StartsTapjoyLoadsAndShows() throws Exception {
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter adapter = AdExample.make("TapjoyInterstitialAdapter2", 698, "key1,inter1", activity, null, heard);
        // A show before any load emits no event, so the list starts at onReceiveAdSuccess.
        adapter.startShowAd(); // nothing to show yet
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> heard.loaded != null, 5000);
        show(adapter, heard);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), heard.events);
    }

    @Test
    public void interstitial2FailsWithoutContentAndRequestsNothingWhileNotConnected() throws Exception {
        AdExample.Heard heard = new AdExample.Heard();
        AdPlatformAdapter adapter = AdExample.make("TapjoyInterstitialAdapter2", 698, "key1,nofill", activity, null, heard);
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> heard.loaded != null, 5000);
        // A placement named "nofill" fails with "no content available".
        assertEquals(Arrays.asList("onReceiveAdFailed no content available"), heard.events);

        // A fresh manager connecting with an empty key leaves Tapjoy disconnected. The next
        // adapter then accepts handle but creates no placement, so TJPlacement.last is unchanged,
        // and it times out.
        connect(freshManager(), activity, "");
        assertFalse(Tapjoy.isConnected());
        TJPlacement before = TJPlacement.last;
        AdExample.Heard waiting = new AdExample.Heard();
        adapter = AdExample.make("TapjoyInterstitialAdapter2", 698, "key1,inter1", activity, null, waiting);
        assertTrue(adapter.handle());
        AdExample.runUntil(() -> waiting.loaded != null, 15000);
        assertSame(before, TJPlacement.last);
        assertEquals(Arrays.asList("onReceiveAdFailed request time out"), waiting.events);
        // Reconnects with key1, so later tests find Tapjoy connected again.
        connect(freshManager(), activity, "key1");
    }

    @Test
    public void consentIsSetOnlyInTheEeaAndAgeByUpdatePrivacyStates() throws Exception {
        TJPrivacyPolicy policy = Tapjoy.getPrivacyPolicy();
        // Each row holds location_eea, allow_personal_ads and the expected consent: outside the
        // EEA consent stays null, and inside it follows the personal-ads flag.
        String[][] cases = {{"0", "1", null}, {"1", "1", "1"}, {"1", "0", "0"}};
        for (String[] c : cases) {
            setting("location_eea", c[0]);
            setting("allow_personal_ads", c[1]);
            // Consent is cleared before each connect, so a value left by the previous row cannot
            // pass.
            policy.userConsent = null;
            TapjoyInitManager manager = freshManager();
            connect(manager, activity, "app1");
            assertTrue(manager.isInit());
            assertEquals(c[2], policy.userConsent);
        }
        setting("age_restricted_user", "1");
        // The age flag is applied by updatePrivacyStates alone, on a manager that never connected.
        freshManager().updatePrivacyStates();
        assertTrue(policy.belowConsentAge);
    }

    @Test
    public void theTokenIsKeptOnceNonEmpty() throws Exception {
        TapjoyInitManager manager = freshManager();
        // An empty key leaves the manager unstarted with an empty token.
        connect(manager, activity, "");
        assertFalse(manager.isInit());
        assertEquals("", manager.getTapJoyToken());
        connect(manager, activity, "app1");
        assertEquals("tj-token-app1", manager.getTapJoyToken());
        // Another manager connecting with app2 changes Tapjoy's user token, but the first manager
        // keeps the "app1" token it already holds.
        connect(freshManager(), activity, "app2");
        assertEquals("tj-token-app2", Tapjoy.getUserToken());
        assertEquals("tj-token-app1", manager.getTapJoyToken());
    }
}
