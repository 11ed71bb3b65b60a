/*
 * Shows a Vungle ad in a splash slot from a server-side bid. preLoadBid builds a BidRequest
 * carrying the placement's token, onBidResult stores the returned payload as adMarkup and reports
 * its price, and receiveBidResult reports the auction outcome with the bid's notice URLs.
 * startRequestAd checks that Vungle can play the placement with that markup and immediately calls
 * showAd. showAd plays the ad muted on the UI thread and forwards show, click, close and error
 * events. The rootView passed to the constructor goes only to the base class.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.common.common.UserAppHelper;
import com.common.common.utils.PlatformIdUtil;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

public class VungleS2SSplashAdapter extends SplashAdapterBase {
    public static final int ADPLAT_S2S_ID = 790;
    /**
     * Appended after platId in every log line by log().
     */
    private final static String TAG = "------Vungle S2S SplashAdapter";
    /**
     * Set by onBidResult; together with placementId from preLoadBid it selects what canPlayAd
     * checks and playAd plays.
     */
    private String adMarkup;
    private BidModels.BidResult resultBidder;
    private String placementId = null;

    /**
     * 初始化
     */
    public VungleS2SSplashAdapter(ViewGroup rootView, Context context,
                                  config.AdzConfig adzConfig,
                                  config.AdPlatConfig adPlatConfig,
                                  listener.AdAdapterListener listener) {
        super(rootView, context,adzConfig, adPlatConfig,listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug( adPlatConfig.platId + TAG + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        // Reflects Vungle's own state for this placement and markup, not a flag kept by this
        // adapter.
        boolean isVungleLoad = Vungle.canPlayAd(placementId, adMarkup);
        log(" isLoad:" + isVungleLoad);
        return isVungleLoad;
    }

    @Override
    public void onBidResult(BidModels.BidResult result) {
        log(" onBidResult");
        resultBidder = result;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(result.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] ids = adPlatConfig.adIdVals.split(",");
        // ids[0] is the app id and ids[1] the placement id; with fewer than two values no bid is
        // made.
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];
        // Until the SDK is started and the placement's token is ready this round makes no bid; the
        // first such round starts the SDK.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            return null;
        }
        if (!VungleSdkManager.getInstance().isTokenReady(placementId)) {
            return null;
        }
        String token = Vungle.getAvailableBidTokens(UserAppHelper.curApp().getApplicationContext(), placementId, 0);
        setBiddingServerId("7");
        return new BidModels.BidRequest().setAppId(ids[0]).setPlacementId(placementId).setPlatId(PlatformIdUtil.formatNumber(7))
                .setAdzTag(PlatformIdUtil.formatNumber(adPlatConfig.platId)).setInstl(1).setToken(token)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String reason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, secondPrice, reason, extra);
        // Without a stored bid result there are no notice URLs, so only the base class handles the
        // outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, reason);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    public void showAd() {
        log(" startShowAd");
        // Skipped entirely when there is no context or the activity is finishing, so no show or
        // close is reported.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread; if the ad is no longer playable, nothing is
                    // shown and no callback fires.
                    if (Vungle.canPlayAd(placementId, adMarkup)) {
                        // Drops the stored token for this placement before playing the markup bid
                        // with it.
                        VungleSdkManager.getInstance().removeToken(placementId);
                        AdConfig adConfig = new AdConfig();
                        adConfig.setMuted(true);
                        Vungle.playAd(placementId, adMarkup, adConfig, new PlayAdCallback() {


                            @Override
                            public void creativeId(String creativeId) {

                            }

                            @Override
                            public void onAdStart(String id) {
                                log("onAdStart 展示广告:" + id);
                                notifyShowAd();
                            }

                            @Override
                            public void onAdEnd(String id) {
                                log("onAdEnd 关闭广告:" + id);
                                notifyCloseAd();
                            }

                            @Override
                            public void onAdEnd(String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

                            }

                            @Override
                            public void onAdClick(String id) {
                                log("onAdClick 点击广告:" + id);
                                notifyClickAd();
                            }

                            @Override
                            public void onAdLeftApplication(String id) {
                                log("onAdLeftApplication:" + id);
                            }

                            @Override
                            public void onError(String id, VungleException e) {
                                log("onError:" + id);
                                // A playback error is reported as a show failure, with code 0 and
                                // the placement id as the message, and then also as a close.
                                notifyShowAdError(0, id);
                                notifyCloseAd();                            }

                            @Override
                            public void onAdViewed(String id) {
                                log("onAdViewed:" + id);
                            }

                            @Override
                            public void onAdRewarded(String id) {
                                log("onAdRewarded:" + id);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始  placementId:" + placementId);
        // Load and display are combined: success is reported and showAd is called right away, with
        // no separate show step.
        if (Vungle.canPlayAd(placementId, adMarkup)) {
            notifyRequestAdSuccess();
            showAd();
        } else {
            notifyRequestAdFail("no ad");
        }
        // Returns true either way because the result has already been reported through the notify
        // calls.
        return true;
    }
}
