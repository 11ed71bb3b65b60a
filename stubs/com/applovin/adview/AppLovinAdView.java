// Stand-in for the AppLovin SDK's AppLovinAdView (ad SDK, not served here): a banner view that loads
// for its zone id; an empty zone id or one containing "nofill" fails with 204 (no fill), else the
// view shows "AppLovin banner <zone>" and reports received, then displayed. A click on the view
// (performClick()) reports clicked.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends TextView {
    private final String zoneId;
    private final AppLovinAd ad = new AppLovinAd() {
    };
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) {
                return;
            }
            if (TextUtils.isEmpty(zoneId) || zoneId.contains("nofill")) {
                loadListener.failedToReceiveAd(204);
                return;
            }
            setText("AppLovin banner " + zoneId);
            loadListener.adReceived(ad);
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        clickListener = null;
        displayListener = null;
        loadListener = null;
    }
}
