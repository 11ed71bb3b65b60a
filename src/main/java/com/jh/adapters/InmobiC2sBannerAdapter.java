/*
 * Serves InMobi banners in the host banner framework through a bid-then-load flow. Because
 * isPreLoadBid returns true, preLoadBid runs first. It makes sure the SDK is initialized, then on
 * the UI thread creates the InMobiBanner inside a centered 320x50 dp container, attaches a
 * listener and starts the preload, whose fetch result reports a bid price. startRequestAd then
 * asks the same banner's preload manager to load, and a successful load swaps the container into
 * rootView. bannerAd and adContainer are shared by these steps and by the pause, resume and
 * cleanup hooks.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class InmobiC2sBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_C2S_ID = 850;// 广告的Id
    private RelativeLayout adContainer;
    private InMobiBanner bannerAd;

    public InmobiC2sBannerAdapter(ViewGroup rootView, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig,
                                  AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);

    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Inmobi C2S Banner ";
        LogUtil.LogDByDebug(tag + msg);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroys only a banner that preLoadBid created; the field keeps its reference
        // afterwards.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

    }

    /**
     * 重写该方法，实现广告自己的暂停
     */
    @Override
    public void onPause() {
        log("onPause");
        if (bannerAd != null) {
            bannerAd.pause();
        }

    }

    /**
     * 重写该方法，实现广告自己的重启
     */
    @Override
    public void onResume() {
        log("onResume");
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }


    /**
     * Tells the base class to call preLoadBid before startRequestAd.
     */
    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    // 请求广告前的预处理，创建横幅并预加载竞价
    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Expects "appId,bannerId"; with fewer parts no bid request is made.
        if (ids.length < 2) {
            return null;
        }
        String appId = ids[0];
        // Parsed as a long because InMobiBanner takes a numeric placement id.
        Long bannerId = Long.parseLong(ids[1]);

        // When the SDK is not ready, this starts initialization and returns null, so this round
        // yields no bid; a later call finds the SDK initialized.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }

        (((Activity) ctx)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer = null;
                bannerAd = new InMobiBanner(ctx, bannerId);
                // With auto refresh off, the banner changes only through the explicit preload and
                // load calls.
                bannerAd.setEnableAutoRefresh(false);
                bannerAd.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);

                adContainer = new RelativeLayout(ctx);
                // The 320x50 size is in dp and is converted to pixels for the screen density.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 320), CommonUtil.dip2px(ctx, 50));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(bannerAd, params);

                bannerAd.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner) {
                        log(" onAdDismissed ");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner) {
                        log(" onAdDisplayed ");
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner,
                                                @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // A failed fetch is reported as a zero price rather than as a request
                        // failure.
                        notifyBidPrice(0);
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner,
                                                    @NonNull AdMetaInfo inMobiAdMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        // getBid is divided by 1000, so a bid of 2500 is reported as 2.5.
                        double price = inMobiAdMetaInfo.getBid()/1000.0d;
                        log("inmobi auction success price " + price);
                        notifyBidPrice(price);
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdImpression ");
                        // The show notification is sent on impression, not on display.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner,
                                               @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        // A load failure is reported with an empty reason.
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner,
                                                  @NonNull AdMetaInfo inMobiAdMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        notifyRequestAdSuccess();

                        // Layout params for placing the container in rootView, separate from those
                        // used inside adContainer.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 320), CommonUtil.dip2px(ctx, 50));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        if (rootView != null && adContainer != null) {
                            // Clears rootView first so only this banner is shown; this step is
                            // skipped if either view is missing.
                            rootView.removeAllViews();
                            rootView.addView(adContainer, params);
                        }
                    }
                });
                log("banner preload ");
                if (bannerAd != null) {
                    bannerAd.getPreloadManager().preload();
                }

            }
        });
        // An empty request is returned once the banner work is scheduled; the price arrives later
        // through notifyBidPrice.
        return new BidModels.BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        (((Activity) ctx)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relies on preLoadBid having created bannerAd; the load result arrives through
                // the listener set there.
                bannerAd.getPreloadManager().load();
            }
        });
        return true;
    }


}
