// Stand-in for the Amazon publisher SDK's DTBAdInterstitial (ad SDK, not served here): fetches the
// ad of a bid (fails without bid info) into a view saying "Amazon interstitial <bid info>", and
// shows it: open, impression, video completed, closed. clickLast() plays a click that leaves the app.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class DTBAdInterstitial {
    private static DTBAdInterstitial last;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context ctx;
    private final DTBAdInterstitialListener listener;
    private TextView view;

    public DTBAdInterstitial(Context ctx, DTBAdInterstitialListener listener) {
        this.ctx = ctx;
        this.listener = listener;
        last = this;
    }

    public void fetchAd(String bidInfo) {
        main.post(() -> {
            if (bidInfo == null || bidInfo.isEmpty()) {
                listener.onAdFailed(null);
                return;
            }
            view = new TextView(ctx);
            view.setText("Amazon interstitial " + bidInfo);
            listener.onAdLoaded(view);
        });
    }

    public void show() {
        main.post(() -> {
            listener.onAdOpen(view);
            listener.onImpressionFired(view);
            listener.onVideoCompleted(view);
            listener.onAdClosed(view);
        });
    }

    public static void clickLast() {
        last.listener.onAdClicked(last.view);
        last.listener.onAdLeftApplication(last.view);
    }
}
