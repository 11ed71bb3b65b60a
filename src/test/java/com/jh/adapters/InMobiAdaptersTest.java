/*
 * Tests the InMobi banner, C2S banner and native banner adapters, each meeting an SDK not yet
 * started. Helpers make adapters on the shared root, wait for events, and flatten a view tree to
 * text so a rendered native layout can be compared as one string. The tests cover shows, bids, the
 * media and icon fallbacks, and a render dropped after a time-out.
 */
package com.jh.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.jh.view.NativeBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ball.sort.color.puzzle.games.AdExample;

import static ball.sort.color.puzzle.games.AdExample.runUntil;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InMobiAdaptersTest {
    private Activity activity;
    private FrameLayout rootView;
    private AdExample.Heard heard;

    @Before
    public void setUp() {
        InMobiSdkManager.instance = null; // every test meets InMobi not yet started
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rootView = new FrameLayout(activity);
        activity.setContentView(rootView);
        heard = new AdExample.Heard();
    }

    private AdPlatformAdapter make(String cls, int platId, String ids) throws Exception {
        return AdExample.make(cls, platId, ids, activity, rootView, heard);
    }

    /** The first round is refused while InMobi starts; the next one runs. */
    private void start(AdPlatformAdapter adapter) {
        assertFalse(adapter.handle());
        // The assertion fails the test if init does not finish within 2000 ms.
        assertTrue(runUntil(() -> InMobiSdkManager.getInstance().isInit(), 2000));
        assertTrue(adapter.handle());
    }

    private void expect(String event) {
        // Waits up to 9000 ms, then asserts with the events heard in the message.
        runUntil(() -> heard.events.contains(event), 9000);
        assertTrue(event + " not in " + heard.events, heard.events.contains(event));
    }

    /** The text of the views under view, one after another. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + "|");
        // The loop checks for ViewGroup, so views other than TextView and ViewGroup add only their
        // class name.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void bannerLoadsIntoRootViewAndItsImpressionIsTheShow() throws Exception {
        AdPlatformAdapter adapter = make("InMobiBannerAdapter", 106, "app1,12345");
        start(adapter);
        expect("onShowAd");
        assertEquals("[onReceiveAdSuccess, onShowAd]", heard.events.toString());
        // The banner sits inside a container that is added to the root.
        ViewGroup container = (ViewGroup) rootView.getChildAt(0);
        assertEquals("InMobi banner 12345", ((InMobiBanner) container.getChildAt(0)).getText().toString());
        // cleared, then asked again: the next banner reports too
        adapter.finish();
        heard.events.clear();
        // A second handle on the same adapter must report a show again.
        assertTrue(adapter.handle());
        expect("onShowAd");
    }

    @Test
    public void c2sBannerBidsFromThePreloadThenLoadsInPlaceOfWhatRootViewHeld() throws Exception {
        rootView.addView(new TextView(activity));
        AdPlatformAdapter adapter = make("InmobiC2sBannerAdapter", 850, "app1,123");
        start(adapter);
        expect("onBidPrice 2.8");
        // The bid leaves the placeholder in place; after loading there is still one child, now
        // containing the banner.
        assertEquals(1, rootView.getChildCount());
        adapter.receiveBidResult(true, 1.0, "", new HashMap<>());
        assertTrue(adapter.handle());
        expect("onReceiveAdSuccess");
        assertEquals(1, rootView.getChildCount());
        assertTrue(texts(rootView).contains("InMobi banner 123|"));
    }

    @Test
    public void nativeRendersTheMediaViewAndAClickGoesToTheSdk() throws Exception {
        start(make("InmobiNativeBannerAdapter", 107, "app1,12345"));
        expect("onShowAd");
        View banner = rootView.getChildAt(0);
        assertTrue(banner instanceof NativeBannerView);
        // The tree holds the media view text, then the title, description and button text.
        assertEquals("NativeBannerView|RelativeLayout|LinearLayout|InMobi media 12345|LinearLayout|"
                + "InMobi native 12345|An InMobi ad for placement 12345|Install|", texts(banner));
        banner.performClick();
        expect("onClickAd");
    }

    @Test
    public void nativeWithoutMediaShowsAnIconPlaceholderAndWithoutEitherFails() throws Exception {
        // Placement 12341 has no media, so a plain View fills the media slot.
        start(make("InmobiNativeBannerAdapter", 107, "app1,12341"));
        expect("onReceiveAdSuccess");
        assertEquals("NativeBannerView|RelativeLayout|LinearLayout|View|LinearLayout|"
                + "InMobi native 12341|An InMobi ad for placement 12341|Install|", texts(rootView.getChildAt(0)));

        heard.events.clear();
        assertTrue(make("InmobiNativeBannerAdapter", 107, "app1,12342").handle());
        // Placement 12342 has neither media nor icon, and fails with this message; the double
        // space is part of it.
        expect("onReceiveAdFailed  bannerView null");
    }

    @Test
    public void nativeBidCarriesThePriceAndRendersOnShowUnlessTimedOut() throws Exception {
        AdPlatformAdapter adapter = make("InmobiNativeBannerAdapter", 867, "app1,123");
        start(adapter);
        expect("onReceiveAdSuccess");
        assertEquals("[onBidPrice 2.8, onReceiveAdSuccess]", heard.events.toString());
        runUntil(() -> false, 200);
        // After 200 ms nothing has been rendered, so a bid load does not add a view before
        // startShowAd.
        assertEquals(0, rootView.getChildCount());
        adapter.startShowAd();
        assertTrue(runUntil(() -> rootView.getChildCount() == 1, 1000));

        // a render still on its way when the request times out is dropped
        rootView.removeAllViews();
        heard.events.clear();
        AdPlatformAdapter late = make("InmobiNativeBannerAdapter", 867, "app1,124");
        assertTrue(late.handle());
        expect("onReceiveAdSuccess");
        late.startShowAd();
        late.requestTimeOut(); // as the request timer would
        runUntil(() -> false, 500);
        // The render that arrives after the time-out adds nothing to the root.
        assertEquals(0, rootView.getChildCount());
    }
}
