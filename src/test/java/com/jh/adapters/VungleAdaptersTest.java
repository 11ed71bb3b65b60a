/*
 * Tests the Vungle adapters. The splash and hot splash on platform 111 run after
 * SplashSdkAdapter111 starts the SDK; the interstitial also uses platform 111, and the S2S
 * interstitial, splash and banner on platform 790 bid through the bidding server. setUp gives each
 * test a fresh activity with root as its content view, and holds the server started from the
 * configured URL. bid drives an adapter to a price and reports the auction outcome, then polls the
 * server until the matching win or loss notice arrives. events turns a Heard into one comparable
 * string.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.CommonUtil;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.AdExample.Heard;
import bidserver.BiddingServer;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VungleAdaptersTest {
    private Activity activity;
    private FrameLayout root;
    private BiddingServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        server = BiddingServer.ensureStarted(BaseActivityHelper.getOnlineConfigParams("bidding_server_url"));
    }

    private AdPlatformAdapter make(String cls, int platId, String ids, Heard heard) throws Exception {
        return AdExample.make(cls, platId, ids, activity, root, heard);
    }

    private static String events(Heard heard) {
        // Joins the events with commas and drops the bid price number, so "onBidPrice
        // 0.5,onReceiveAdSuccess" becomes "onBidPrice,onReceiveAdSuccess".
        return String.join(",", heard.events).replaceAll("onBidPrice [0-9.]+", "onBidPrice");
    }

    /** The bid (a round refused while the SDK starts), then the auction's outcome at the price given. */
    private void bid(AdPlatformAdapter adapter, Heard heard, boolean win, double price) {
        // The first handle may be refused while the SDK starts; the test waits up to 2 s for init,
        // then requires acceptance.
        if (!adapter.handle()) {
            runUntil(() -> VungleSdkManager.getInstance().isInit(), 2000);
            assertTrue(adapter.handle());
        }
        assertTrue(runUntil(() -> heard.price != null, 5000));
        adapter.receiveBidResult(win, price, win ? "" : "outbid", new HashMap<>());
        // The expected notice is built from the outcome and the price: a win at 0.123 becomes "win
        // .*price=0.123.*".
        String notice = (win ? "win " : "loss ") + ".*price=" + price + ".*";
        assertTrue(runUntil(() -> noticed(notice), 3000));
    }

    private boolean noticed(String regex) {
        // Any exception from the server counts as no match, so runUntil keeps polling until it
        // times out.
        try {
            return server.notices().stream().anyMatch(n -> n.matches(regex));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void sdkStartThenSplashes() throws Exception {
        new SplashSdkAdapter111().initAdsSdk(RuntimeEnvironment.getApplication(), "vapp");
        assertTrue(runUntil(() -> VungleSdkManager.getInstance().isInit(), 2000));
        Heard splash = new Heard();
        assertTrue(make("VungleSplashAdapter", 111, "vapp,splashA", splash).handle());
        runUntil(() -> splash.events.contains("onCloseAd"), 5000);
        assertEquals("onReceiveAdSuccess,onShowAd,onCloseAd", events(splash));

        Heard hot = new Heard();
        // VungleSplashAdapter2 only loads and waits for startShowAd, while VungleSplashAdapter
        // shows by itself after handle.
        AdPlatformAdapter hotSplash = make("VungleSplashAdapter2", 111, "vapp,hotA", hot);
        assertTrue(hotSplash.handle());
        runUntil(() -> hot.loaded != null, 2000);
        hotSplash.startShowAd();
        runUntil(() -> hot.events.contains("onCloseAd"), 5000);
        assertEquals("onReceiveAdSuccess,onShowAd,onCloseAd", events(hot));
    }

    @Test
    public void interstitialShownOnceALoadAndOnlyForItsPlacement() throws Exception {
        Heard heard = new Heard();
        AdPlatformAdapter adapter = make("VungleInterstitialAdapter", 111, "vapp,interA", heard);
        assertTrue(adapter.handle());
        runUntil(() -> heard.loaded != null, 2000);
        adapter.startShowAd();
        runUntil(() -> heard.events.contains("onShowAd"), 1000);
        Vungle.clickLast();
        runUntil(() -> heard.events.contains("onCloseAd"), 5000);
        // Another adapter loads the same placement: this one plays it but was not loaded again.
        Heard other = new Heard();
        assertTrue(make("VungleInterstitialAdapter", 111, "vapp,interA", other).handle());
        runUntil(() -> other.loaded != null, 2000);
        adapter.startShowAd();
        // The second show plays the placement another adapter loaded; this heard gets a second
        // close, but no new load or show event.
        runUntil(() -> events(heard).endsWith("onCloseAd,onCloseAd"), 5000);
        assertEquals("onReceiveAdSuccess,onShowAd,onClickAd,onCloseAd,onCloseAd", events(heard));

        // The load of the placement it asked for first is ignored once it asks for another one.
        Heard moved = new Heard();
        AdPlatformAdapter mover = make("VungleInterstitialAdapter", 111, "vapp,interB", moved);
        mover.handle();
        // The unit changes between two handle calls, and only the second placement's no-fill is
        // reported.
        mover.adPlatConfig.adIdVals = "vapp,nofill-interB";
        mover.handle();
        runUntil(() -> false, 500);
        assertEquals("onReceiveAdFailed no fill for placement nofill-interB", events(moved));
    }

    @Test
    public void s2sInterstitialPlaysItsMarkupOnceWithTokenRemoved() throws Exception {
        Heard heard = new Heard();
        AdPlatformAdapter adapter = make("VungleS2SInterstitialAdapter", 790, "vapp,s2sA", heard);
        bid(adapter, heard, true, 0.123);
        assertTrue(adapter.handle());
        runUntil(() -> heard.loaded != null, 2000);
        // The placement's token stays stored after the load and is removed at startShowAd.
        assertTrue(VungleSdkManager.getInstance().tokens.containsKey("s2sA"));
        adapter.startShowAd();
        assertFalse(VungleSdkManager.getInstance().tokens.containsKey("s2sA"));
        runUntil(() -> heard.events.contains("onCloseAd"), 5000);
        assertEquals("onBidPrice,onReceiveAdSuccess,onShowAd,onCloseAd", events(heard));
        // Markup already played, then markup made for another placement: no ad.
        adapter.handle();
        adapter.onBidResult(new BidModels.BidResult(new JSONObject().put("payload", "markup:s2sB:bid0")));
        adapter.handle();
        assertEquals("onBidPrice,onReceiveAdSuccess,onShowAd,onCloseAd,onReceiveAdFailed no ad,onReceiveAdFailed no ad",
                events(heard));

        Heard lost = new Heard();
        // A lost bid at 9.87 must still reach the server as a loss notice.
        bid(make("VungleS2SInterstitialAdapter", 790, "vapp,s2sB", lost), lost, false, 9.87);
    }

    @Test
    public void s2sSplashShowsItself() throws Exception {
        Heard heard = new Heard();
        AdPlatformAdapter adapter = make("VungleS2SSplashAdapter", 790, "vapp,s2sSplash", heard);
        bid(adapter, heard, true, 0.456);
        // it bid with the placement's token, started first where the SDK was not
        assertTrue(VungleSdkManager.getInstance().tokens.containsKey("s2sSplash"));
        assertTrue(adapter.handle());
        runUntil(() -> heard.events.contains("onCloseAd"), 5000);
        assertEquals("onBidPrice,onReceiveAdSuccess,onShowAd,onCloseAd", events(heard));
    }

    @Test
    public void s2sBannerPutsItsViewIntoRootView() throws Exception {
        Heard heard = new Heard();
        AdPlatformAdapter adapter = make("VungleS2sBannerAdapter", 790, "vapp,s2sBanner", heard);
        bid(adapter, heard, true, 0.789);
        assertTrue(adapter.handle());
        runUntil(() -> heard.events.contains("onShowAd"), 2000);
        VungleBanner banner = (VungleBanner) root.getChildAt(0);
        // The banner's height is 56 dp converted to pixels, and its token is gone once it is
        // shown.
        assertEquals(CommonUtil.dip2px(activity, 56), banner.getLayoutParams().height);
        assertFalse(VungleSdkManager.getInstance().tokens.containsKey("s2sBanner"));
        banner.performClick();
        assertEquals("onBidPrice,onReceiveAdSuccess,onShowAd,onClickAd", events(heard));
    }
}
