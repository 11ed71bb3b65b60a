/*
 * Loads and shows a Bigo rewarded video, either as a plain request or as a client-side bid.
 * startRequestAd needs two comma-separated ids, the app id and then the slot id. It starts SDK
 * init through the delayed manager, issues the load only in the success callback, and returns true
 * at once. Results arrive later through adLoadListener. onAdLoaded keeps the ad, routes its
 * interaction callbacks to the base-class notify methods, and reports success, with a price when
 * bidding. receiveBidResult then tells the kept ad's bid whether it won, and startShowAd plays the
 * ad if it has not expired.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import listener.AdAdapterListener;
import com.jh.utils.LogUtil;

import config.AdzConfig;
import config.AdPlatConfig;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardVideoAdapter extends AdPlatformAdapter {
    public static final int ADPLAT_ID = 154;//平台id常量
    public static final int ADPLAT_C2S_ID = 224;// c2s 平台号
    /**
     * Set only in onAdLoaded. isLoaded and startShowAd also require it not to be expired.
     */
    private RewardVideoAd mRewardVideoAd;

    public BigoRewardVideoAdapter(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        String prefix;
        // The prefix separates bidding from plain traffic in debug logs.
        if (isBidding()) {
            prefix = adPlatConfig.platId + "------Bigo C2S Video ";
        } else {
            prefix = adPlatConfig.platId + "------Bigo Video ";
        }

        LogUtil.LogDByDebug(prefix + msg);
    }

    @Override
    public boolean isLoaded() {
        Ad ad = mRewardVideoAd;
        return ad != null && !ad.isExpired();
    }

    @Override
    public void onFinishClearCache() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String winnerPlatform, Map<String, Object> extra) {
        // The base handling runs first. The SDK bid is told the outcome only in bidding mode and
        // only when a loaded ad carries a bid.
        super.receiveBidResult(isWin, winnerPrice, winnerPlatform, extra);

        if (isBidding() && mRewardVideoAd != null && mRewardVideoAd.getBid() != null) {
            AdBid bid = mRewardVideoAd.getBid();
            if (isWin) {
                bid.notifyWin(0, "");
            } else {
                // winnerPrice is multiplied by 1000, reversing the division done in onAdLoaded.
                // For example, a winning price of 2.5 is sent as 2500.
                bid.notifyLoss(winnerPrice * 1000, "", 101);
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        String[] adIdValues = adPlatConfig.adIdVals.split(",");
        // Both ids are required. For example, "abc" splits to one element and is rejected.
        if (adIdValues.length < 2) {
            return false;
        }
        String appID = adIdValues[0];
        String pid = adIdValues[1];
        log("pid : " + pid);
        if (TextUtils.isEmpty(appID) || pid == null || ctx == null || ((Activity) (ctx)).isFinishing()) {
            return false;
        }


        // Loading starts only after init succeeds. An init failure fails the request.
        DelayedSdkManager.getInstance().initSDK(ctx, appID,
                new AdSdkInitCallbacks.SdkInitCallback() {
                    @Override
                    public void onInitSucceed(Object o) {

                        // A new request and loader are built for each call, and the shared
                        // adLoadListener field receives the result.
                        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                                .withSlotId(pid).build();

                        // Use the RewardVideoAdLoader to load a Ad.
                        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader.Builder()
                                .withAdLoadListener(adLoadListener).build();
                        rewardVideoAdLoader.loadAd(request);
                    }

                    @Override
                    public void onInitFail(Object error) {
                        // An init failure is reported without the timeout and activity checks that
                        // the load callbacks apply.
                        notifyRequestAdFail("init fail " + error);
                    }
                });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The show is posted to the UI thread, and it does nothing if the ad is missing or expired
        // by then.
        if (ctx == null || ((Activity) (ctx)).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null && !mRewardVideoAd.isExpired()) {
                    mRewardVideoAd.show();
                }
            }
        });
    }

    /**
     * This listener is created with the adapter and shared by every load it starts.
     */
    AdLoadListener adLoadListener = new AdLoadListener<RewardVideoAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // The error is always logged, but it is reported only before timeout and while the
            // activity is alive.
            if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull RewardVideoAd rewardVideoAd) {
            if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing()) {
                return;
            }

            if (rewardVideoAd == null) {
                notifyRequestAdFail("RewardVideoAd null");
                return;
            }
            // The ad is stored before success is reported, so isLoaded is already true when the
            // base class reacts.
            mRewardVideoAd = rewardVideoAd;
            mRewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened");
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                    notifyCloseVideoAd();
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError : " + adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // An impression is treated as the start of the video.
                    log("onAdImpression");
                    notifyVideoStarted();
                }

                @Override
                public void onAdRewarded() {
                    // A reward implies completion, so completed is sent before rewarded, with an
                    // empty reward argument.
                    log("onAdRewarded");
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
            });
            if (isBidding()) {
                // In bidding mode, a missing bid or a non-positive price fails the request. The
                // SDK price is divided by 1000, so 3000 is reported as 3.
                if (mRewardVideoAd.getBid() != null && mRewardVideoAd.getBid().getPrice() > 0) {
                    double price = mRewardVideoAd.getBid().getPrice() / 1000;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdFail("bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }
    };
}
