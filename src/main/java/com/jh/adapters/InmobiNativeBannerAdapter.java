/*
 * Loads an InMobi native ad and renders it as a banner inside rootView, as either a plain
 * placement or a client-side bidding (C2S) one. startRequestAd makes the SDK object on the UI
 * thread, and nativeAdEventListener receives the load result. Outside bidding, a successful load
 * renders the view at once and success is reported only after rendering. In bidding, the load
 * reports a price and startShowAd renders later. The isTimeOut flag, set by requestTimeOut, makes
 * late callbacks do nothing. onFinishClearCache detaches the view and destroys the SDK object.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.PlatformIdUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.jh.utils.LogUtil;
import com.jh.view.NativeBannerView;

import java.util.Map;

public class InmobiNativeBannerAdapter extends BannerAdapterBase {

    /**
     * Placement id parsed from the second config value and passed to the InMobiNative constructor.
     */
    private Long mPid;
    /**
     * Assigned only after a banner is built and the request has not timed out; cleanup and timeout
     * handling read it.
     */
    private NativeBannerView nativeBannerView;

    /**
     * Created on the UI thread by each successful start, and destroyed and set to null by
     * onFinishClearCache.
     */
    private InMobiNative inMobiNative;

    public static final int ADPLAT_ID = 107;
    public static final int ADPLAT_C2S_ID = 867;

    public InmobiNativeBannerAdapter(ViewGroup rootView, Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Config is "accountId,placementId"; for example "abc,123" gives accountId "abc" and mPid
        // 123, and a value with no comma fails the request.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) {
            return false;
        }
        String accountId = adIdVals[0];
        mPid = PlatformIdUtil.parseLong(adIdVals[1], 0L);
        log("pid : " + mPid);
        if (TextUtils.isEmpty(accountId) || mPid == null) {
            return false;
        }

        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready yet, this call only starts initialisation and reports that no
        // request began; a later call after init loads the ad.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, accountId, null);
            return false;
        } else {
            log("start request");
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    inMobiNative.load();
                }
            });
            return true;
        }
    }

    @Override
    public void startShowAd() {
        super.startShowAd();
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        // An ad is shown only when both title and description are present, the same test used
        // after a non-bidding load.
        if (!TextUtils.isEmpty(inMobiNative.getAdTitle()) && !TextUtils.isEmpty(inMobiNative.getAdDescription())) {

            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    render(ctx, inMobiNative);
                }
            });
        }
    }

    // 渲染
    private void render(final Context ctx, final InMobiNative nativeAd) {
        RelativeLayout adContainer = new RelativeLayout(ctx);
        // Tries a 100dp-wide primary media view first, then an icon-URL layout; with neither, the
        // request is reported as failed.
        View mediaView = nativeAd.getPrimaryViewOfWidth(ctx, adContainer, adContainer,CommonUtil.dip2px(ctx, 100));
        log("getAdIconUrl " + nativeAd.getAdIconUrl());
        NativeBannerView bannerView;
        if (mediaView != null) {
            bannerView = new NativeBannerView.NativeBannerViewBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(adContainer)
                    .setMediaView(mediaView)
                    .setTitle(nativeAd.getAdTitle())
                    .setDesc(nativeAd.getAdDescription())
                    .setCtaText(nativeAd.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(CommonUtil.dip2px(ctx, 100))
                    .setFixType(1)
                    .build(ctx);
        } else if(!TextUtils.isEmpty(nativeAd.getAdIconUrl())){
            bannerView = new NativeBannerView.NativeBannerViewBuilder()
                    .setRenderType(0)
                    .setNativeAdLayout(adContainer)
                    .setTitle(nativeAd.getAdTitle())
                    .setDesc(nativeAd.getAdDescription())
                    .setCtaText(nativeAd.getAdCtaText())
                    .setMediaUrl(nativeAd.getAdIconUrl())
                    .build(ctx);
        }else {
            notifyRequestAdFail(" bannerView null");
            return;
        }

        // A view built after a timeout or while the Activity finishes is dropped without reporting
        // anything.
        if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }

        nativeBannerView = bannerView;
        bannerView.render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                // In bidding, success was already reported with a price at load time, so render
                // success reports it only for plain requests.
                if (!isBidding()) {
                    notifyRequestAdSuccess();
                }

                if (rootView == null || nativeBannerView == null) {
                    return;
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Clears rootView first so only one banner is shown at a time.
                rootView.removeAllViews();
                rootView.addView(nativeBannerView, params);
                // A click anywhere on the banner is forwarded to the SDK, which records it and
                // opens the landing page.
                nativeBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log(" adContainer onClick ");
                        if (nativeAd != null) {
                            nativeAd.reportAdClickAndOpenLandingPage();
                        }
                    }
                });
            }

            @Override
            public void onRenderFail(String msg) {
                notifyRequestAdFail(" bannerView null");
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        try {
            // The view is taken out of its parent before the SDK object is destroyed.
            if (nativeBannerView != null && nativeBannerView.getParent() != null) {
                ((ViewGroup)nativeBannerView.getParent()).removeView(nativeBannerView);
            }

            if (inMobiNative != null) {
                inMobiNative.destroy();
                inMobiNative = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        @Override
        public void onAdImpression(@NonNull InMobiNative inMobiNative) {
            super.onAdImpression(inMobiNative);
            log("onAdImpressed");
            notifyShowAd();
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus requestStatus) {
            super.onAdLoadFailed(inMobiNative, requestStatus);
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            log("onAdLoadFailed: " + requestStatus.getMessage() + " " + requestStatus.getStatusCode());
            notifyRequestAdFail(requestStatus.getMessage());
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
            log(" onAdLoadSucceeded ");
            // Results that arrive after a timeout, or while the Activity is finishing, are
            // ignored.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            if (isBidding()) {
                // The bid is divided by 1000 before it is reported; for example, a bid of 2000
                // gives 2.
                double ecpm = adMetaInfo.getBid() / 1000;
                notifyRequestAdSuccess(ecpm);
            } else {
                // Plain requests render right away, and success is reported from onRenderSuccess.
                if (!TextUtils.isEmpty(inMobiNative.getAdTitle()) && !TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    render(ctx, inMobiNative);
                }
            }
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
            super.onAdFetchSuccessful(ad, info);
            log("onAdFetchSuccessful: ");
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative);
            log("onAdFullScreenDismissed");
            notifyCloseAd();
        }
    };

    @Override
    public void receiveBidResult(boolean isSuccess, double price, String ext, Map<String, Object> extMap) {
        super.receiveBidResult(isSuccess, price, ext, extMap);
    }

    @Override
    public void onPause() {
        log("onPause");
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // The flag is set before finish() so that any load or render callback still in flight sees
        // it and stops.
        isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();
    }

    private void log(String msg) {
        // The prefix tells bidding requests apart from plain ones in the debug log.
        String prefix = isBidding() ?  adPlatConfig.platId + "------Inmobi C2S Native Banner "
                : adPlatConfig.platId + "------Inmobi Native Banner ";
        LogUtil.LogDByDebug(prefix + msg);
    }
}
