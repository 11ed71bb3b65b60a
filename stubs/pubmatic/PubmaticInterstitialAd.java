// Stand-in for the PubMatic SDK's interstitial ad (ad SDK, not served here): fills for its ad unit id, a show opens then closes.
package pubmatic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;

public class PubmaticInterstitialAd {

    public interface PubmaticInterstitialListener {
        void onAdClicked(PubmaticInterstitialAd ad);

        void onAdClosed(PubmaticInterstitialAd ad);

        void onAdExpired(PubmaticInterstitialAd ad);

        void onAdFailedToLoad(PubmaticInterstitialAd ad, POBError error);

        void onAdFailedToShow(PubmaticInterstitialAd ad, POBError error);

        void onAdOpened(PubmaticInterstitialAd ad);

        void onAdReceived(PubmaticInterstitialAd ad);

        void onAppLeaving(PubmaticInterstitialAd ad);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private PubmaticInterstitialListener listener;
    private boolean ready;

    public PubmaticInterstitialAd(Context context, String appId, int profileId, String unitId) {
        this.unitId = unitId;
    }

    public void setListener(PubmaticInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * A unit id that is empty or contains "nofill" fails, any other fills.
     */
    public void loadAd() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId) || unitId.contains("nofill")) {
                listener.onAdFailedToLoad(this, new POBError(1, "no ad for unit " + unitId));
                return;
            }
            ready = true;
            listener.onAdReceived(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        main.post(() -> {
            if (listener != null) {
                listener.onAdOpened(this);
                listener.onAdClosed(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
