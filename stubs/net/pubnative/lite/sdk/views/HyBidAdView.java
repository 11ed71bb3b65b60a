// Stand-in for the HyBid SDK's HyBidAdView (ad SDK, not served here): a banner view that loads for
// its zone id (empty or containing "nofill": load failed; else it shows "HyBid banner <zone>" and
// reports loaded, then one impression when first shown). Its bid points are an eCPM (dollars) times a
// million: the number after the zone id's last "-" ("z-2.5" gives 2500000), else 0.5..5.4 from
// the id's hash. A click on the view (performClick()) reports a click.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class HyBidAdView extends TextView {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean autoShow = true;
    private Integer bidPoints;
    private boolean shown;

    public HyBidAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAutoShowOnLoad(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void load(String zoneId, Listener listener) {
        this.listener = listener;
        shown = false;
        main.post(() -> {
            if (this.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(zoneId) || zoneId.contains("nofill")) {
                this.listener.onAdLoadFailed(new Exception("no fill for zone " + zoneId));
                return;
            }
            double ecpm;
            try {
                ecpm = Double.parseDouble(zoneId.substring(zoneId.lastIndexOf('-') + 1));
            } catch (NumberFormatException e) {
                ecpm = (Math.abs(zoneId.hashCode()) % 50 + 5) / 10.0;
            }
            bidPoints = (int) Math.round(ecpm * 1000000);
            setText("HyBid banner " + zoneId);
            this.listener.onAdLoaded();
            if (autoShow) {
                show();
            }
        });
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        main.post(() -> {
            if (listener != null) {
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
