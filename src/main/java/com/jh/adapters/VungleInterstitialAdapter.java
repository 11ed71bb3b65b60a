/*
 * Loads and plays a Vungle interstitial for one placement. startRequestAd reads the app id and
 * placement id, initialises the SDK, and loads the ad in the init callback. startShowAd plays the
 * ad on the UI thread if the SDK says it can play. Callbacks for other placement ids are ignored.
 * allowShow makes sure a show is reported just once for each loaded ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialAdapter extends InterstitialAdapterBase {

    /**
     * Set anew on each request and used by isLoaded, by show, and by each callback to ignore
     * events for other placements.
     */
    private String placementId = null;
    /**
     * Set true only by a successful load and cleared by the first onAdStart, so a show is reported
     * once per load.
     */
    private boolean allowShow = false;
    public static final int ADPLAT_ID = 111;

    public VungleInterstitialAdapter(Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public boolean startRequestAd() {
        // Config is "appId,placementId"; for example "app1,pl1" gives appId "app1" and placement
        // "pl1".
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) {
            return false;
        }
        String appId = adIdVals[0];
        placementId = adIdVals[1];

        log("广告开始 appId："+appId +" placementId:"+placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }

        // The ad is loaded only inside the init success callback; the true returned below means
        // only that the request has started.
        VungleSdkManager.getInstance().initSDK(ctx, appId, new AdSdkInitCallbacks.SdkInitCallback() {
            @Override
            public void onInitSucceed(Object var) {
                // Cleared before each load so that a start event for an earlier ad cannot report a
                // show.
                allowShow = false;
                //load ad
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        if(placementId.equals(id)){
                            log("onAdLoad 广告加载成功:"+id );
                            allowShow = true;
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onError(String id, VungleException throwable) {
                        if(placementId.equals(id)){
                            log("onError 广告加载失败:"+id +" "+throwable.getLocalizedMessage());
                            notifyRequestAdFail( throwable.getLocalizedMessage());
                        }
                    }
                });

            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Vungle.canPlayAd(placementId)) {
                    // If the SDK cannot play the placement, nothing is shown and nothing is
                    // reported.
                    Vungle.playAd(placementId, null, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String id) {
                            if(placementId.equals(id)){
                                if(allowShow){
                                    log("onAdStart 展示广告:"+id );
                                    notifyShowAd();
                                    allowShow = false;
                                }

                            }

                        }

                        @Override
                        public void onAdEnd(String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                            log("onAdEnd:"+ id +" wasSuccessfulView:"+wasSuccessfulView +" wasCallToActionClicked:"+wasCallToActionClicked);
                        }

                        @Override
                        public void onError(String id, VungleException throwable) {
                            // A playback error for this placement is reported as a close, not as a
                            // show error.
                            if(placementId.equals(id)){
                                log("onError:"+ id);
                                notifyCloseAd();
                            }
                        }

                        @Override
                        public void onAdEnd(String id) {
                            if(placementId.equals(id)){
                                log("onAdEnd 关闭广告:"+id );
                                notifyCloseAd();
                            }

                        }

                        @Override
                        public void onAdClick(String id) {
                            if(placementId.equals(id)){
                                log("onAdClick 点击广告:"+id );
                                notifyClickAd();
                            }

                        }

                        @Override
                        public void onAdLeftApplication(String id) {
                            log("onAdLeftApplication:"+ id);
                        }

                        @Override
                        public void onAdRewarded(String id) {
                            log("onAdRewarded:"+ id);
                        }

                        @Override
                        public void creativeId(String creativeId) {

                        }

                        @Override
                        public void onAdViewed(String id) {
                            log("onAdViewed:"+ id);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // Only logs; no Vungle object is kept here, so there is nothing to release.
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle Interstitial " + msg);
    }
}
