/*
 * Drives one ad adapter through a mediation host's steps under Robolectric. run starts the bidding
 * server and the app's SDKs, builds the adapter with make, then calls request. If a bid is heard
 * before any load result, run holds the auction and then requests again. The Heard listener's
 * price, loaded and closed fields decide each next step. The static auctioned flag, shared by
 * request and auction, makes request stop treating a heard price as an answer once an auction has
 * run.
 */
package ball.sort.color.puzzle.games;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.common.BaseActivityHelper;
import com.jh.adapters.AdPlatformAdapter;
import com.jh.adapters.BannerAdapterBase;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.adapters.SplashAdapterBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import bidserver.BiddingServer;
import config.AdPlatConfig;
import config.AdSettings;
import config.AdzConfig;
import listener.AdAdapterListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation host's part for one adapter: make it with its configs and a listener that prints
 * what it hears, bid where it bids, request (a second round when the first is refused while its
 * SDK starts), show the ad once loaded, and print what rootView holds.
 */
public class AdExample {
    /** A listener that prints and keeps every callback it hears. */
    public static final class Heard implements AdAdapterListener {
        public final List<String> events = new ArrayList<>();
        /**
         * Null until a bid is heard; run and request read null as no bid.
         */
        public Double price;
        /**
         * Null while a request waits, true after a load success and false after a failure.
         */
        public Boolean loaded;
        /**
         * Counts closes; run waits for it to become positive after the show.
         */
        int closed;

        private void print(String what) {
            events.add(what);
            System.out.println("callback: " + what);
        }

        public void onBidPrice(AdPlatformAdapter a, double p) { price = p; print("onBidPrice " + p); }
        public void onReceiveAdSuccess(AdPlatformAdapter a) { loaded = true; print("onReceiveAdSuccess"); }
        public void onReceiveAdFailed(AdPlatformAdapter a, String msg) { loaded = false; print("onReceiveAdFailed " + msg); }
        public void onShowAd(AdPlatformAdapter a) { print("onShowAd"); }
        public void onShowAdError(AdPlatformAdapter a, int code, String msg) { print("onShowAdError " + code + " " + msg); }
        public void onClickAd(AdPlatformAdapter a) { print("onClickAd"); }
        public void onCloseAd(AdPlatformAdapter a) { closed++; print("onCloseAd"); }
        public void onVideoStarted(AdPlatformAdapter a) { print("onVideoStarted"); }
        public void onVideoCompleted(AdPlatformAdapter a) { print("onVideoCompleted"); }
        public void onVideoRewarded(AdPlatformAdapter a, String reward) { print("onVideoRewarded " + reward); }
    }

    static void run(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("usage: ad <adapter class> <platform id> <ids> [win|lose] [landscape]");
            return;
        }
        // The run wins unless the fourth argument is exactly "lose"; with no fourth argument it
        // wins.
        boolean win = args.length < 4 || !"lose".equals(args[3]);
        if (args.length > 4 && "landscape".equals(args[4])) {
            // Set here, before the activity below is built, so that the activity is made with
            // landscape qualifiers.
            RuntimeEnvironment.setQualifiers("land");
        }
        BiddingServer.ensureStarted(BaseActivityHelper.getOnlineConfigParams("bidding_server_url"));
        // The app's own SDK start runs first, as it does before any ad is asked for.
        BaseSdkAdapter.startAll(RuntimeEnvironment.getApplication(), AdSettings.get());
        // One second of main looper time lets work queued by the SDK start run before the first
        // request.
        runUntil(() -> false, 1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout rootView = new FrameLayout(activity);
        activity.setContentView(rootView);
        Heard heard = new Heard();
        AdPlatformAdapter adapter = make(args[0], Integer.parseInt(args[1]), args[2], activity, rootView, heard);
        System.out.println("adapter: " + adapter.getClass().getSimpleName() + " platform " + args[1]
                + " bidding " + adapter.isBidding());
        // If no load result or bid arrives in time, the run ends here.
        if (!request(adapter, heard)) {
            return;
        }
        // A price with no load result means that the adapter bid before loading.
        if (heard.price != null && heard.loaded == null) {
            // The bid came first: the auction, then the request of a winning bid.
            if (!auction(adapter, heard, win) || !request(adapter, heard)) {
                return;
            }
        }
        // A failed load ends the run after the adapter is finished.
        if (!Boolean.TRUE.equals(heard.loaded)) {
            adapter.finish();
            return;
        }
        // A bidding adapter that loaded first and also bid is auctioned now; auctioned keeps a
        // second auction from running when one already ran.
        if (adapter.isBidding() && heard.price != null && !auctioned && !auction(adapter, heard, win)) {
            return;
        }
        System.out.println("isLoaded: " + adapter.isLoaded());
        adapter.startShowAd();
        // Waits up to five seconds of looper time for a close before printing the views in
        // rootView.
        runUntil(() -> heard.closed > 0, 5000);
        System.out.println("rootView holds: " + describe(rootView));
    }

    private static boolean auctioned;

    /**
     * A price of zero or less counts as no bid. Otherwise the other price is half the bid on a win
     * and one more on a loss, rounded to three places: a bid of 1.25 gives 0.625 on a win and 2.25
     * on a loss.
     */
    private static boolean auction(AdPlatformAdapter adapter, Heard heard, boolean win) {
        auctioned = true;
        if (heard.price <= 0) {
            System.out.println("no bid");
            adapter.finish();
            return false;
        }
        double other = Math.round((win ? heard.price / 2 : heard.price + 1) * 1000) / 1000.0;
        System.out.println("auction: " + (win ? "win" : "loss") + ", the other price " + other);
        // The loss reason is "outbid", and it is empty on a win; the extra map is passed empty.
        adapter.receiveBidResult(win, other, win ? "" : "outbid", new HashMap<>());
        // Lets the adapter's handling of the result run on the main looper before a loser is
        // finished.
        runUntil(() -> false, 500);
        if (!win) {
            adapter.finish();
        }
        return win;
    }

    /** One request, with a second round when the first is refused (the SDK is starting). */
    private static boolean request(AdPlatformAdapter adapter, Heard heard) {
        // Clears the load result so that the wait only counts this request's answer.
        heard.loaded = null;
        for (int round = 1; round <= 2; round++) {
            boolean started;
            try {
                started = adapter.handle();
            } catch (RuntimeException e) {
                // The host keeps running when an adapter throws: the round counts as refused.
                System.out.println("the adapter threw " + e);
                started = false;
            }
            System.out.println("request round " + round + ": " + (started ? "started" : "refused"));
            if (started) {
                // The wait ends on a load result, or on a bid when no auction has run yet; it
                // returns false if neither comes within 15 seconds.
                return runUntil(() -> heard.loaded != null || (heard.price != null && !auctioned), 15000);
            }
            // A refused round waits a second of looper time before it retries; after two refusals
            // the request returns false.
            runUntil(() -> false, 1000);
        }
        return false;
    }

    /** Runs the main looper (and the clock) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        // Works in 50 ms steps: 1000 ms gives 20 checks, each followed by a step, and one last
        // check after the loop.
        for (long t = 0; t < millis; t += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            // Advances the shadow main looper's clock by 50 ms and runs what falls due; the 5 ms
            // real sleep gives threads outside the looper time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    public static AdPlatformAdapter make(String className, int platId, String ids, Context ctx, ViewGroup rootView,
                                  AdAdapterListener listener) throws Exception {
        // A name without a dot is looked up in com.jh.adapters.
        Class<?> cls = Class.forName(className.contains(".") ? className : "com.jh.adapters." + className);
        // Banner and splash adapters take the root view as their first constructor argument, and
        // the other adapters do not.
        boolean withView = BannerAdapterBase.class.isAssignableFrom(cls) || SplashAdapterBase.class.isAssignableFrom(cls);
        AdzConfig adz = null;
        AdPlatConfig plat = new AdPlatConfig(platId, ids);
        // Takes the zone, adzPlat and virtual ids from the configured platform with this id; if
        // several match, the last one wins.
        for (AdSettings.Zone zone : AdSettings.get().zones) {
            for (AdPlatConfig configured : zone.plats) {
                if (configured.platId == platId) {
                    adz = zone.adz;
                    plat.adzPlat = configured.adzPlat;
                    plat.admobPlatVirIds = configured.admobPlatVirIds;
                }
            }
        }
        // When nothing is configured for the id, a placeholder zone is made, typed as banner or
        // splash by the adapter's base class and as video otherwise.
        if (adz == null) {
            int type = BannerAdapterBase.class.isAssignableFrom(cls) ? AdzConfig.TYPE_BANNER
                    : SplashAdapterBase.class.isAssignableFrom(cls) ? AdzConfig.TYPE_SPLASH : AdzConfig.TYPE_VIDEO;
            adz = new AdzConfig("example", "example", type);
        }
        if (withView) {
            return (AdPlatformAdapter) cls.getConstructor(ViewGroup.class, Context.class, AdzConfig.class,
                    AdPlatConfig.class, AdAdapterListener.class).newInstance(rootView, ctx, adz, plat, listener);
        }
        return (AdPlatformAdapter) cls.getConstructor(Context.class, AdzConfig.class, AdPlatConfig.class,
                AdAdapterListener.class).newInstance(ctx, adz, plat, listener);
    }

    /**
     * Builds a one-line tree: the class name, the quoted text of a TextView, and then the children
     * of a non-empty group in brackets, recursively, such as FrameLayout [TextView "Ad"].
     */
    static String describe(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            out.append(" [");
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            out.append("]");
        }
        return out.toString();
    }
}
