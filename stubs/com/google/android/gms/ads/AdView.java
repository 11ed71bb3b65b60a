// Stand-in for the Google Mobile Ads SDK's AdView (ad SDK, not served here): a banner view showing its unit and size.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A load answers on the main looper: a unit id that is empty or contains "nofill" fails with no
 * fill, any other loads. The impression follows once the loaded banner is on screen. A click
 * (performClick) reports clicked, then opened.
 */
public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdSize adSize;
    private AdListener listener;
    private boolean impressionDue;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId.isEmpty() || adUnitId.contains("nofill")) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
                return;
            }
            String npa = "1".equals(request.extras.getString("npa")) ? " (non-personalised)" : "";
            setText("AdMob banner " + adUnitId + " " + adSize.width + "x" + adSize.height + "dp" + npa);
            impressionDue = true;
            listener.onAdLoaded();
            impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (impressionDue && isAttachedToWindow() && listener != null) {
            impressionDue = false;
            listener.onAdImpression();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
