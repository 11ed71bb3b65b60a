// Stand-in for the AppLovin MAX SDK's MaxAppOpenAd (ad SDK, not served here): loads for its ad unit
// id (empty or containing "nofill": load failed 204; else loaded, with the MaxAd that the id decides,
// see MaxAd); a show reports displayed, revenue paid, then hidden, or a display failure when no ad
// is ready or the id contains "noshow".
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adUnitId.contains("nofill")) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            ad = new MaxAd(adUnitId);
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        main.post(() -> {
            if (shown == null || adUnitId.contains("noshow")) {
                listener.onAdDisplayFailed(shown, new MaxError(-23, "ad display failed: " + adUnitId));
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            listener.onAdHidden(shown);
        });
    }
}
