/*
 * Relays events from the ad network's banner view to a mediation listener, with the adapter as the
 * event source. It also records load, error, impression and click reports keyed by the placement
 * id. Every report except impressions is sent only when a mediation listener is set. A successful
 * load also makes the banner view visible, and close-banner events are ignored.
 */
package app.mediation;

import android.view.View;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MediationBannerAdListener implements BannerAdListener {
    private final String tag = MediationBannerAdListener.class.getSimpleName();
    private MediationBannerListener mediationListener;
    private MBBannerView bannerView;
    private MediationBannerAdapter mediationAdapter;
    String placementId;

    public MediationBannerAdListener(MediationBannerListener mediationListener, MBBannerView bannerView, MediationBannerAdapter mediationAdapter,String placementId) {
        this.mediationListener = mediationListener;
        this.bannerView = bannerView;
        this.mediationAdapter = mediationAdapter;
        this.placementId = placementId;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        if (mediationListener != null) {
            mediationListener.onAdLoaded(mediationAdapter);
            // The view is made visible only here, after the mediation listener has been told of
            // the load.
            bannerView.setVisibility(View.VISIBLE);
            ReportManager.getInstance().reportRequestAdScucess(placementId);
        }

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        if (mediationListener != null) {
            // Every load failure maps to the no-fill code whatever the message; the report passes
            // code 0 and the network's message.
            mediationListener.onAdFailedToLoad(mediationAdapter, AdRequest.ERROR_CODE_NO_FILL);
            ReportManager.getInstance().reportRequestAdError(placementId,0, message);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Impressions are reported even when no mediation listener is set, unlike the other
        // events.
        ReportManager.getInstance().reportShowAd(placementId);
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (mediationListener != null) {
            mediationListener.onAdClicked(mediationAdapter);
            ReportManager.getInstance().reportClickAd(placementId);
        }
    }

    /**
     * Leaving the app and opening or closing full screen are forwarded without any report.
     */
    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        if (mediationListener != null) {
            mediationListener.onAdLeftApplication(mediationAdapter);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        if (mediationListener != null) {
            mediationListener.onAdOpened(mediationAdapter);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        if (mediationListener != null) {
            mediationListener.onAdClosed(mediationAdapter);
        }
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
    }
}
