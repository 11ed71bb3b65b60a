/*
 * Loads and shows a PubMatic interstitial. startRequestAd checks the three config ids and starts
 * SDK init. PubmaticInitListener then posts PubmaticLoadRunnable, which creates interstitial,
 * attaches interstitialListener and loads. interstitialListener turns SDK events into request,
 * show, click and close notifications. Late load results are dropped when the request has timed
 * out or the Activity is finishing.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.pubmatic.sdk.common.POBError;

import pubmatic.PubmaticInterstitialAd;

/**
 * PubMatic interstitial adapter. PubmaticInitListener and PubmaticLoadRunnable create interstitial
 * and attach interstitialListener once the SDK is initialised.
 */
public class PubmaticInterstitialAdapter extends InterstitialAdapterBase {

    public static final int ADPLAT_ID = 116;

    /**
     * Package-private so that PubmaticLoadRunnable can assign it; it stays null until the load
     * runs on the UI thread.
     */
    PubmaticInterstitialAd interstitial;

    public PubmaticInterstitialAdapter(Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Config is "appid,profileId,unitId"; all three parts must exist, but only appid and
        // profileId are checked for emptiness.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3) {
            return false;
        }

        String appid = adIdVals[0];
        String profileId = adIdVals[1]; //profile id
        String unitId = adIdVals[2]; //unit id

        log(" appid : " + appid);
        log(" mPid : " + profileId);
        log(" unitId : " + unitId);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(profileId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The profile id is later turned into an int by Integer.parseInt in PubmaticLoadRunnable,
        // so a value that is not a number is rejected here.
        if (!PubmaticSdkManager.isNumeric(profileId)) {
            return false;
        }

        // Returns true as soon as init is requested; whether the ad loads is reported later
        // through the listener callbacks.
        PubmaticSdkManager.getInstance().initSDK(ctx, "", new PubmaticInitListener(this, profileId, appid, unitId));

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Not loaded until PubmaticLoadRunnable has created the ad and the SDK reports it ready.
        if (interstitial != null) {
            return interstitial.isReady();
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // destroy runs on the UI thread, also while the Activity is finishing.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {

    }

    final void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Pubmatic Interstitial " + msg);
    }

    /**
     * Package-private so PubmaticLoadRunnable can attach it to each new interstitial.
     */
    PubmaticInterstitialAd.PubmaticInterstitialListener interstitialListener = new PubmaticInterstitialAd.PubmaticInterstitialListener() {

        @Override
        public void onAdClicked(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdExpired(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            log(" onAdExpired ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd, @NonNull POBError adError) {
            // Failures after a timeout, or while the Activity is finishing, are not reported.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || adError == null) {
                return;
            }
            String error = " onAdFailedToLoad 请求失败 " + " msg:" + adError.getErrorMessage()
                    + " code:" + adError.getErrorCode();
            log(error);
            notifyRequestAdFail(error);
        }

        @Override
        public void onAdFailedToShow(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd, @NonNull POBError adError) {
            if (adError == null) {
                return;
            }
            String error = " onAdFailedToShow 请求失败 " + " msg:" + adError.getErrorMessage()
                    + " code:" + adError.getErrorCode();
            log(error);
            // Show failures pass the SDK's own error code and message on, unlike load failures,
            // which pass one combined text.
            notifyShowAdError(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdOpened(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            log(" onAdOpened ");
            notifyShowAd();
        }

        @Override
        public void onAdReceived(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            // Success is reported only while the request is still live, by the same test as load
            // failure.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAppLeaving(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {
            log(" onAppLeaving ");
        }
    };
}
