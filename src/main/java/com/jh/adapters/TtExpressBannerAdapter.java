/*
 * Loads a 320x50 Pangle banner and shows it centered in a 50dp-high layout, reporting load, show,
 * click and close events through the base class's notify methods. startRequestAd reads an app id
 * and a position id from the comma-separated config. It starts the Pangle SDK on first use instead
 * of loading, and otherwise issues the load with the shared adLoadListener. In a non-bidding
 * request the banner is shown right after loading; in a bidding request only the price is
 * reported, and display waits for startShowAd. The loaded ad is held in mTtNativeExpressAd until
 * onFinishClearCache destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.PlatformIdUtil;
import com.jh.utils.LogUtil;

public class TtExpressBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_C2S_ID = 818;//c2s广告源标识

    public static final int ADPLAT_ID = 681;//广告源标识

    /**
     * Static and mutable: log() rewrites it on every call with the calling instance's platId and
     * bidding mode, so all instances share one value.
     */
    private static String TAG = ADPLAT_ID
            + "------TTAd Express Banner ";


    public TtExpressBannerAdapter(ViewGroup rootView, Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    private PAGBannerAd mTtNativeExpressAd;

    private void log(String msg) {
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd Express C2S Banner ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Express Banner ";
        }
        LogUtil.LogDByDebug(TAG + msg);
    }

    PAGBannerAdLoadListener adLoadListener = new PAGBannerAdLoadListener() {
        @Override
        public void onAdLoaded(PAGBannerAd ttNativeExpressAd) {
            // Results that arrive after a timeout, or once the activity is finishing, are dropped,
            // so no success is reported and the ad is not stored.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (null == ttNativeExpressAd) {
                return;
            }

            log(" onAdLoaded ");

            // Stored before any notify call because startShowBanner and onFinishClearCache both
            // read this field.
            mTtNativeExpressAd = ttNativeExpressAd;

            mTtNativeExpressAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyClickAd();
                }

                @Override
                public void onAdShowed() {
                    log("onAdShowed");
                    notifyShowAd();
                }

                @Override
                public void onAdDismissed() {
                    notifyCloseAd();
                }
            });

            if (isBidding()) {

                // The price entry of the media extra info is divided by 1000. For example, a price
                // of 2500 gives an ecpm of 2.5 passed to notifyRequestAdSuccess.
                double ecpmBidding = PlatformIdUtil.toDouble(mTtNativeExpressAd.getMediaExtraInfo().get("price")) / 1000.0;

                notifyRequestAdSuccess(ecpmBidding);
            } else {
                // The non-bidding path shows the banner immediately on this callback; the bidding
                // path leaves display to startShowAd.
                notifyRequestAdSuccess();
                startShowBanner();
            }
        }

        @Override
        public void onError(int code, String message) {
            // Errors arriving after isTimeOut is set are ignored, so a failure is never reported
            // twice for a timed-out request.
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                String errorMessage = "paramInt : " + code + " paramString : " + message;
                log(" 请求失败 msg : " + errorMessage);
                notifyRequestAdFail(errorMessage);
            }
        }
    };

    @Override
    public void onFinishClearCache() {
        if (null != mTtNativeExpressAd) {
            mTtNativeExpressAd.destroy();
            mTtNativeExpressAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals must hold at least two comma-separated values, app id first and position id
        // second; for example "a,b" gives appId a and posId b.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        String posId = ids[1];
        log("appid : " + appId);
        log("pid : " + posId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not yet initialized, this call only starts it and reports failure, so
        // the actual load happens on a later request.
        if (!PangleSdkManager.getInstance().isInit()) {
            PangleSdkManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        PAGBannerRequest request = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
        PAGBannerAd.loadAd(posId, request, adLoadListener);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAdView ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startShowBanner();
            }
        });
    }

    private void startShowBanner() {

        // The layout and its params are built before the null check; nothing is added when no
        // banner view exists.
        RelativeLayout adlayout = new RelativeLayout(ctx);

        int height = CommonUtil.dip2px(ctx, 50);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (mTtNativeExpressAd == null || mTtNativeExpressAd.getBannerView() == null) {
            return;
        }

        // The banner view is detached from any previous parent first, since Android throws when a
        // view that already has a parent is added again, for example when startShowAd runs twice.
        ViewGroup parent = (ViewGroup) mTtNativeExpressAd.getBannerView().getParent();
        if (parent != null) {
            parent.removeView(mTtNativeExpressAd.getBannerView());
        }

        adlayout.addView(mTtNativeExpressAd.getBannerView(), lp);

        addAdView(adlayout);
    }

}
