/*
 * Shows a PubMatic OpenWrap banner. startRequestAd reads a publisher id, profile id and impression
 * id from the config and starts PubmaticSdkManager if needed without waiting for it. It then
 * creates, configures and loads a POBBannerView on the UI thread. When an ad is received, the
 * listener reports success, adds the view through addAdView and reports a show at once. Failures
 * are reported with the SDK's message and code, and both outcomes are ignored after a timeout.
 * onFinishClearCache removes the view from rootView and destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

public class PubmaticBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_ID = 116;
    private POBBannerView bannerView;

    public PubmaticBannerAdapter(ViewGroup rootView, Context context,
                             config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig,
                             listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        String logText = adPlatConfig.platId + "------Pubmatic Banner ";
        LogUtil.LogDByDebug( logText + msg);
    }

    @Override
    public void onFinishClearCache() {
        if (bannerViewListener != null) {
            bannerViewListener = null;
        }
        // The view is detached from rootView before it is destroyed.
        if (rootView != null && bannerView != null){
            rootView.removeView(bannerView);
        }
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        String[] split = adPlatConfig.adIdVals.split(",");
        // Expects three comma-separated fields: "pub,1234,slot" gives publisherId "pub", profile
        // id 1234 and impression id "slot". The impression id is not checked for emptiness.
        if (split.length < 3) {
            return false;
        }
        String publisherId = split[0];
        String profileIdStr = split[1];
        String impressionId = split[2];
        log(" unitId : " + impressionId);

        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(profileIdStr)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // This check guards the Integer.parseInt that runs later inside the UI runnable, where an
        // exception could not be turned into a false return.
        if (!PubmaticSdkManager.isNumeric(profileIdStr)) {
            return false;
        }

        // Init is not awaited here: the request goes on to load in the same call.
        if (!PubmaticSdkManager.getInstance().isInit()) {
            PubmaticSdkManager.getInstance().initSDK(ctx, "", null);
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int profileId = 0;
                if (!TextUtils.isEmpty(profileIdStr)) {
                    profileId = Integer.parseInt(profileIdStr);
                }
                bannerView = new POBBannerView(ctx);
                bannerView.init(publisherId, profileId, impressionId, POBAdSize.qeI);
                bannerView.setListener(bannerViewListener);
                bannerView.PPAb();
                bannerView.loadAd();
            }
        });
        return true;
    }

    private POBBannerView.POBBannerViewListener bannerViewListener = new POBBannerView.POBBannerViewListener() {
        @Override
        public void onAdReceived(@NonNull POBBannerView pobBannerView) {
            if (isTimeOut) {
                return;
            }
            // bannerView is checked because onFinishClearCache may have destroyed and nulled it
            // before this callback arrives.
            if (ctx == null || ((Activity) ctx).isFinishing() || bannerView == null) {
                return;
            }
            log( "onAdReceived");
            notifyRequestAdSuccess();
            addAdView(bannerView);
            // The show is reported on receipt, straight after the view is added, not from a
            // separate impression callback.
            notifyShowAd();
        }

        @Override
        public void onAppLeaving(@NonNull POBBannerView pobBannerView) {
            log( " onAppLeaving ");
        }

        @Override
        public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError error) {
            if(isTimeOut){
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Only a non-null error produces a failure notification.
            if (error != null) {
                String msg = " onAdFailed 请求失败  msg:" +error.getErrorMessage() +" code:"+error.getErrorCode();
                log(msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onAdClicked(@NonNull POBBannerView pobBannerView) {
            log( " onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdOpened(@NonNull POBBannerView pobBannerView) {
            log( " onAdOpened ");

        }

        @Override
        public void onAdClosed(@NonNull POBBannerView pobBannerView) {
            log( " onAdClosed ");
        }
    };
}
