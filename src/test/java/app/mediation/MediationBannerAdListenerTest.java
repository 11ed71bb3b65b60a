/*
 * Tests that the Mintegral banner's mediation listener forwards loads, clicks and failures to an
 * AdMob mediation listener and logs its reports. The load helper wires a hidden banner view to the
 * listener, loads it and runs the main looper; a loaded view turns visible and a failed one stays
 * hidden.
 */
package app.mediation;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ball.sort.color.puzzle.games.AdExample;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediationBannerAdListenerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback is recorded by its method name, plus its second argument when there is one, as
     * in "onAdFailedToLoad 3".
     */
    private final MediationBannerListener mediation = (MediationBannerListener) Proxy.newProxyInstance(
            MediationBannerListener.class.getClassLoader(), new Class<?>[]{MediationBannerListener.class},
            (p, m, args) -> heard.add(m.getName() + (args.length > 1 ? " " + args[1] : "")));

    private MBBannerView load(String unitId, MediationBannerListener listener) {
        MBBannerView view = new MBBannerView(activity);
        view.init("", unitId);
        view.setVisibility(View.GONE);
        view.setBannerAdListener(new MediationBannerAdListener(listener, view, () -> view, unitId));
        view.load();
        // Runs 100 ms of main looper time so that the load result arrives before the view is
        // returned.
        AdExample.runUntil(() -> false, 100);
        return view;
    }

    @Test
    public void forwardsToMediationAndReports() {
        MBBannerView loaded = load("u1", mediation);
        loaded.performClick(); // click, then leave app
        assertEquals(View.VISIBLE, loaded.getVisibility());
        assertEquals(View.GONE, load("nofill", mediation).getVisibility());
        // With a null mediation listener the view stays hidden and no callback is heard, although
        // the log still gets "show u2".
        assertEquals(View.GONE, load("u2", null).getVisibility());
        assertEquals(Arrays.asList("onAdLoaded", "onAdClicked", "onAdLeftApplication", "onAdFailedToLoad 3"), heard);
        // The log messages are compared after the "ReportManager would report " prefix is
        // stripped, so for u1 it reads load success, show, click, in that order.
        assertEquals(Arrays.asList("load success u1", "show u1", "click u1",
                "load error nofill code 0 msg no fill for unit nofill", "show u2"),
                ShadowLog.getLogsForTag("AdLog").stream().map(l -> l.msg.replace("ReportManager would report ", ""))
                        .collect(Collectors.toList()));
    }
}
