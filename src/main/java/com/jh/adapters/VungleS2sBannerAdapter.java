/*
 * Requests a Vungle banner through server-side bidding and places it in the root view. preLoadBid
 * needs an initialised SDK and a ready token for the placement; it then fetches a bid token and
 * builds the request. onBidResult keeps the bid and its markup, and receiveBidResult reports the
 * win or loss URLs. startRequestAd must follow, clearing the root view and checking the markup on
 * the UI thread before showBanner creates the banner. Request success is reported only when the
 * banner is viewed, and onFinishClearCache removes and destroys it on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.util.Map;

public class VungleS2sBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_S2S_ID = 790;
    /**
     * Kept so receiveBidResult can pass the bid's notice URLs; null until a bid result arrives.
     */
    private BidModels.BidResult resultBidder;
    private VungleBanner vungleBanner;
    private String adMarkup ;
    /**
     * Set from ids[1] in preLoadBid and shared by canPlayAd, getBanner and the token removal.
     */
    private String placementId = null;

    public VungleS2sBannerAdapter(ViewGroup rootView, Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Banner "+ msg);
    }

    private void showBanner() {
        BannerAdConfig settings = new BannerAdConfig();
        settings.setAdSize(AdConfig.AdSize.BANNER);
        // The callback reports clicks, views and errors; the other events are ignored.
        vungleBanner = Banners.getBanner(placementId, adMarkup, settings, new PlayAdCallback() {
            @Override
            public void creativeId(String creativeId) {

            }

            @Override
            public void onAdStart(String placementId) {
                log("onAdStart");
            }

            @Override
            public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

            }

            @Override
            public void onAdEnd(String placementId) {

            }

            @Override
            public void onAdClick(String placementId) {
                log("onAdClick");
                notifyClickAd();

            }

            @Override
            public void onAdRewarded(String placementId) {

            }

            @Override
            public void onAdLeftApplication(String placementId) {

            }

            // Request success is held back until the banner is actually viewed, then reported
            // together with the show.
            @Override
            public void onAdViewed(String placementId) {
                log("onAdViewed");
                notifyRequestAdSuccess();
                notifyShowAd();
            }

            // Errors after the banner is created are reported as request failures.
            @Override
            public void onError(String placementId, VungleException exception) {
                log("onError "+ exception.getLocalizedMessage());
                notifyRequestAdFail(exception.getLocalizedMessage());
            }
        });

        if (vungleBanner != null) {
            // Fixed 56 dp height with wrap-content width, centred in the root view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(UserApp.curApp(), 56));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            vungleBanner.setLayoutParams(layoutParams);
            log(" rootView 11" + rootView);
            if (rootView != null) {
                rootView.addView(vungleBanner);
            }
            // The placement's token is dropped only after the markup has produced a banner. If no
            // banner was returned, the token is kept and the request fails.
            VungleSdkManager.getInstance().removeToken(placementId);
        } else {
            notifyRequestAdFail(" banner null");
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBidResult(BidModels.BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        // The payload is the ad markup that canPlayAd and getBanner consume.
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Cleanup is posted to the UI thread because the banner view is detached and destroyed
        // there.
        if( ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log(" rootView:" + rootView);
                    if (rootView != null) {
                        rootView.removeView(vungleBanner);
                    }
                    if (vungleBanner != null) {
                        vungleBanner.destroyAd();
                        vungleBanner = null;
                    }
                }
            });
        }

    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 2) {
            return null;
        }
        // Stored before the init and token checks, so it is set even when this round returns no
        // bid.
        placementId = ids[1];
        // When the SDK is not initialised, initialisation starts with ids[0] as the app id and
        // this bid round is skipped.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // Without a ready token for the placement no bid is sent; showBanner removes the token
        // once it has been used.
        if(!VungleSdkManager.getInstance().isTokenReady(placementId)) {
            log(" vungle token is not ready:" + placementId);

            return null;
        }


        String token = Vungle.getAvailableBidTokens(UserAppHelper.curApp().getApplicationContext(), placementId,0 );
        // The server id "7" matches the platform number passed to setPlatId below.
        setBiddingServerId("7");
        return new BidModels.BidRequest()
                .setAppId(ids[0])
                .setPlacementId(ids[1])
                .setPlatId(com.common.common.utils.PlatformIdUtil.formatNumber(7))
                .setAdzTag(com.common.common.utils.PlatformIdUtil.formatNumber(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType)
                ;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String lossReason, Map<String, Object> extPrams) {
        // The base class handles the result first. The display notice is sent only when a bid
        // result was stored, using its nurl and lurl.
        super.receiveBidResult(isWinner, price, lossReason, extPrams);
        if(this.resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), this.resultBidder.getLurl(), price, lossReason);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if( ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        // Clears any earlier banner from the shared root before a new one is
                        // added.
                        rootView.removeAllViews();
                    }

                    // Checks the stored markup against the placement at banner size; showBanner
                    // runs only when that check passes.
                    if (Banners.canPlayAd(placementId, adMarkup, AdConfig.AdSize.BANNER)) {

                        log(" onAdLoad ");
                        showBanner();
                    } else {
                        log(" onAdFail ");
                        notifyRequestAdFail(" onAdFail ");
                    }
                }
            });
            // True only means the load was posted to the UI thread; success or failure is reported
            // later through the notify calls.
            return true;
        }
        return  false;

    }
}
