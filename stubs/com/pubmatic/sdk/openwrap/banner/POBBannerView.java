// Stand-in for the PubMatic SDK's POBBannerView (ad SDK, not served here): a text view that fills for its ad unit id.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;

public class POBBannerView extends TextView {

    public interface POBBannerViewListener {
        void onAdReceived(POBBannerView view);

        void onAppLeaving(POBBannerView view);

        void onAdFailed(POBBannerView view, POBError error);

        void onAdClicked(POBBannerView view);

        void onAdOpened(POBBannerView view);

        void onAdClosed(POBBannerView view);
    }

    private String publisherId;
    private int profileId;
    private String unitId;
    private POBBannerViewListener listener;

    public POBBannerView(Context context) {
        super(context);
        // A click on the shown banner (performClick() in a test) reaches the listener.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void init(String publisherId, int profileId, String unitId, POBAdSize size) {
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.unitId = unitId;
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void PPAb() {
    }

    /**
     * Loads: a unit id that is empty or contains "nofill" fails, any other fills.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId) || unitId.contains("nofill")) {
                listener.onAdFailed(this, new POBError(1, "no ad for unit " + unitId));
                return;
            }
            setText("PubMatic banner " + publisherId + "/" + profileId + "/" + unitId);
            listener.onAdReceived(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
