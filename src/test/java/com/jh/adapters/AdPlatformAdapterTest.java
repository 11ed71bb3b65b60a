/*
 * Tests the shared adapter rules on Probe, an interstitial adapter whose answers each test sets.
 * It covers a late result dropped after the request timer fires, a refused request that sends
 * nothing, bidding fixed when the adapter is built, and a server bid through to win and loss
 * notices. The SDK init callbacks are tested separately: they queue while init is pending, fail
 * together, and answer at once after success.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.BaseActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ball.sort.color.puzzle.games.AdExample;
import bidserver.BiddingServer;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The framework's rules, on a plain adapter that answers as each case needs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformAdapterTest {

    /**
     * accept sets startRequestAd's answer, timeOuts counts requestTimeOut calls, and bid holds the
     * last bid result seen.
     */
    public static class Probe extends InterstitialAdapterBase {
        /**
         * A Probe built with this platform id reports isBidding, which the bidding tests rely on.
         */
        public static final int ADPLAT_S2S_ID = 901;
        boolean accept = true;
        int timeOuts;
        BidModels.BidResult bid;

        public Probe(Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
            super(ctx, adzConfig, adPlatConfig, listener);
        }

        @Override
        public boolean startRequestAd() {
            return accept;
        }

        @Override
        public void onFinishClearCache() {
        }

        @Override
        public void requestTimeOut() {
            timeOuts++;
        }

        @Override
        protected BidModels.BidRequest preLoadBid() {
            // The placement id set here comes back in the bid payload, which the server test
            // checks as "markup:probe-placement:".
            setBiddingServerId("7");
            return new BidModels.BidRequest().setPlacementId("probe-placement");
        }

        @Override
        public void onBidResult(BidModels.BidResult result) {
            bid = result;
            // The result is recorded first and then passed on to the base handling.
            super.onBidResult(result);
        }
    }

    private Activity activity;
    private final AdExample.Heard heard = new AdExample.Heard();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Probe probe(int platId) {
        return new Probe(activity, new AdzConfig("z", "zone", AdzConfig.TYPE_INTERSTITIAL), new AdPlatConfig(platId, "a,b"), heard);
    }

    @Test
    public void resultAfterTimeOutIsDropped() {
        Probe probe = probe(1);
        assertTrue(probe.handle());
        // Waiting 11000 ms of simulated time lets the request timer fire, giving exactly one
        // time-out failure.
        AdExample.runUntil(() -> !heard.events.isEmpty(), 11000);
        assertEquals(List.of("onReceiveAdFailed request time out"), heard.events);
        assertEquals(1, probe.timeOuts);
        assertTrue(probe.isTimeOut);
        // A success that arrives after the time-out adds no event.
        probe.notifyRequestAdSuccess();
        assertEquals(1, heard.events.size());
    }

    @Test
    public void refusedRequestEndsAtOnce() {
        Probe probe = probe(1);
        probe.accept = false;
        assertFalse(probe.handle());
        probe.notifyRequestAdSuccess();
        // Even after the full wait there is no time-out event, so a refused request leaves no
        // timer running.
        AdExample.runUntil(() -> false, 11000);
        assertTrue(heard.events.isEmpty());
    }

    @Test
    public void biddingIsFixedAtCreation() {
        Probe probe = probe(Probe.ADPLAT_S2S_ID);
        // Changing platId after construction does not change isBidding; a Probe built with 5 is
        // not bidding.
        probe.adPlatConfig.platId = 5;
        assertTrue(probe.isBidding());
        assertFalse(probe(5).isBidding());
    }

    @Test
    public void serverBidReachesOnBidResultAndItsNotices() throws Exception {
        // Starts the local bidding server at the configured URL, or reuses one already running.
        BiddingServer server = BiddingServer.ensureStarted(BaseActivityHelper.getOnlineConfigParams("bidding_server_url"));
        Probe probe = probe(Probe.ADPLAT_S2S_ID);
        assertTrue(probe.handle());
        AdExample.runUntil(() -> probe.bid != null, 5000);
        assertNotNull(probe.bid);
        assertEquals("onBidPrice " + probe.bid.getPrice(), heard.events.get(0));
        assertTrue(probe.bid.getPayLoad().startsWith("markup:probe-placement:"));
        // The bid is accepted at 0.4 before the second handle, which then loads the ad.
        probe.receiveBidResult(true, 0.4, "", new HashMap<>());
        assertTrue(probe.handle());
        probe.notifyRequestAdSuccess();
        assertEquals("onReceiveAdSuccess", heard.events.get(1));

        // Notices already held by the shared server are counted first, so only this test's two
        // notices are checked.
        int before = server.notices().size();
        probe.notifyDisplayWinner(true, probe.bid.getNurl(), probe.bid.getLurl(), 0.4, "");
        probe.notifyDisplayWinner(false, probe.bid.getNurl(), probe.bid.getLurl(), 3.5, "outbid now");
        // A notices() call that throws counts as not ready, and polling goes on.
        AdExample.runUntil(() -> {
            try {
                return server.notices().size() >= before + 2;
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        List<String> notices = server.notices().subList(before, server.notices().size());
        // The win notice ends with the price passed in; the loss notice carries its price and
        // reason as query parameters.
        assertTrue(notices.toString(), notices.stream().anyMatch(n -> n.startsWith("win ") && n.endsWith("price=0.4")));
        assertTrue(notices.toString(), notices.stream().anyMatch(n -> n.startsWith("loss ") && n.contains("price=3.5&reason=outbid now")));
    }

    @Test
    public void initCallbacksWaitForTheSdk() {
        // An array lets the anonymous class count calls to initPlatforSDK.
        final int[] starts = {0};
        AdSdkInitCallbacks sdk = new AdSdkInitCallbacks() {
            @Override
            public void initPlatforSDK(Context context) {
                starts[0]++;
            }
        };
        List<String> heardInit = new ArrayList<>();
        AdSdkInitCallbacks.SdkInitCallback callback = new AdSdkInitCallbacks.SdkInitCallback() {
            public void onInitSucceed(Object var) { heardInit.add("ok"); }
            public void onInitFail(Object var) { heardInit.add("fail"); }
        };
        sdk.initSDK(activity, "first,second", callback);
        // A second initSDK while the first is pending does not start the platform again, and
        // FIRSTID keeps the first id of the first call.
        sdk.initSDK(activity, "other", callback);
        assertEquals(1, starts[0]);
        assertEquals("first", sdk.FIRSTID);
        assertTrue(heardInit.isEmpty());
        sdk.OnInitFaile("down");
        // A failure notifies both waiting callbacks.
        assertEquals(List.of("fail", "fail"), heardInit);
        sdk.initSDK(activity, "again", callback);
        sdk.OnInitSuccess("");
        // After the failure, a new initSDK starts the platform again, so starts reaches 2, and the
        // success notifies the waiting callback.
        assertEquals(2, starts[0]);
        assertTrue(sdk.isInit());
        sdk.initSDK(activity, "again", callback);
        // Once init has succeeded, initSDK answers ok at once without starting again.
        assertEquals(List.of("fail", "fail", "ok", "ok"), heardInit);
        assertEquals(2, starts[0]);
    }
}
