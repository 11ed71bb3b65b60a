/*
 * Plays a Vungle interstitial obtained through server-side bidding. preLoadBid reads app and
 * placement ids from the config, starts the SDK or waits for a bid token, and builds a BidRequest
 * carrying that token. onBidResult then stores the returned payload as adMarkup and reports its
 * price. startRequestAd and isLoaded only ask Vungle whether it can play that placement with that
 * markup. startShowAd plays the ad muted on the UI thread, forwarding show, click, close and error
 * events. After the auction, receiveBidResult reports the win or loss with the bid's notice URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.PlatformIdUtil;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

/**
 *
 * 广告源 vungle 插屏
 */
public class VungleS2SInterstitialAdapter extends InterstitialAdapterBase {

    public static final int ADPLAT_S2S_ID = 790;//广告源标识
    /**
     * Both this and placementId stay null until preLoadBid and onBidResult have run for the
     * current round.
     */
    private String adMarkup;
    private BidModels.BidResult resultBidder;
    private String placementId = null;

    public VungleS2SInterstitialAdapter(Context context,
                                        config.AdzConfig adzConfig,
                                        config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context,adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------" + "Vungle S2S Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        // Answered from Vungle's own state for the current placement and markup, not from any flag
        // kept by this adapter.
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
        // Fewer than two ids means no bid this round; ids[0] is the app id and ids[1] the
        // placement id.
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];
        // The first call only starts the SDK and returns no request; bidding proceeds on a later
        // round once init has finished and the token is ready.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }
        if (!VungleSdkManager.getInstance().isTokenReady(placementId)) {
            log(" vungle token is not ready:" + placementId);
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
        // Without a stored bid result there are no win or loss URLs, so only the base class
        // handles the outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, reason);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");

    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 adMarkup：" + adMarkup + " placementId:" + placementId);
        // No network load happens here: success depends only on the markup from onBidResult
        // already being playable.
        if (Vungle.canPlayAd(placementId, adMarkup)) {
            notifyRequestAdSuccess();
        } else {
            notifyRequestAdFail("no ad");
        }
        // Returns true in both branches because the outcome has already been reported through the
        // notify calls.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread, since playability may have changed after
                    // startRequestAd; if it is not playable, nothing is shown and no callback
                    // fires.
                    if (Vungle.canPlayAd(placementId, adMarkup)) {
                        // Drops the stored token for this placement before playing the markup that
                        // was bid with it.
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
                            public void onAdEnd(String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                                log("onAdEnd:" + id + " wasSuccessfulView:" + wasSuccessfulView + " wasCallToActionClicked:" + wasCallToActionClicked);
                            }

                            @Override
                            public void onAdEnd(String id) {
                                log("onAdEnd 关闭广告:" + id);
                                notifyCloseAd();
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
}
