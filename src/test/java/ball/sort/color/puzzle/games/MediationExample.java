/*
 * Runs the Mintegral banner's mediation listener as AdMob would. A hidden banner view is made and
 * loaded, and a MediationBannerListener prints every callback it gets. The adapter lambda returns
 * that same view, so onAdLoaded can print the view's text. After half a second of looper time, the
 * view's visibility shows whether it loaded, and only a visible view is clicked.
 */
package ball.sort.color.puzzle.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.MBBannerView;

import org.robolectric.Robolectric;

import app.mediation.MediationBannerAdListener;

/**
 * AdMob's part for the Mintegral banner's mediation listener: make the listener with a printing
 * mediation listener and a (hidden) Mintegral banner view, load the view, print what was heard
 * (and, once it shows, what a click on it brings).
 */
class MediationExample {
    static void run(String[] args) throws Exception {
        // An empty or missing first argument falls back to the default unit id.
        String unitId = args.length > 0 && !args[0].isEmpty() ? args[0] : "mtg-banner-unit";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MBBannerView bannerView = new MBBannerView(activity);
        bannerView.init("", unitId);
        // The view starts hidden, so visibility after the load tells success apart from failure.
        bannerView.setVisibility(View.GONE);
        // The single-method adapter is written as a lambda that returns the banner view.
        MediationBannerAdapter adapter = () -> bannerView;
        MediationBannerListener printing = new MediationBannerListener() {
            public void onAdLoaded(MediationBannerAdapter a) {
                System.out.println("mediation heard: onAdLoaded, view \"" + ((MBBannerView) a.getBannerView()).getText() + "\"");
            }

            public void onAdFailedToLoad(MediationBannerAdapter a, int errorCode) {
                System.out.println("mediation heard: onAdFailedToLoad " + errorCode);
            }

            public void onAdClicked(MediationBannerAdapter a) {
                System.out.println("mediation heard: onAdClicked");
            }

            public void onAdLeftApplication(MediationBannerAdapter a) {
                System.out.println("mediation heard: onAdLeftApplication");
            }

            public void onAdOpened(MediationBannerAdapter a) {
                System.out.println("mediation heard: onAdOpened");
            }

            public void onAdClosed(MediationBannerAdapter a) {
                System.out.println("mediation heard: onAdClosed");
            }
        };
        // The listener gets the printer, the view, the adapter and the unit id, and it is set
        // before load is called so that it hears the result.
        bannerView.setBannerAdListener(new MediationBannerAdListener(printing, bannerView, adapter, unitId));
        System.out.println("loading Mintegral banner unit " + unitId);
        bannerView.load();
        // Half a second of main looper time lets the load callbacks arrive.
        AdExample.runUntil(() -> false, 500);
        System.out.println("banner view visible: " + (bannerView.getVisibility() == View.VISIBLE));
        if (bannerView.getVisibility() == View.VISIBLE) {
            System.out.println("a click on the banner");
            // Any callbacks the click brings are printed by the mediation listener above.
            bannerView.performClick();
        }
    }
}
