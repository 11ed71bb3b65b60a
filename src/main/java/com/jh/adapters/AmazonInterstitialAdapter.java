/*
 * Runs an Amazon interstitial as a client-side bidder in two stages. preLoadBid reads "appid,pid"
 * from adIdVals, starts SDK initialisation if needed, and otherwise sends a bid request whose
 * callback saves the bid payload in bidInfo and reports a price. startRequestAd then builds a
 * DTBAdInterstitial on the UI thread and fetches it with that payload, and interstitialListener
 * turns its events into load, show, click, close and reward notifications. startShowAd shows the
 * fetched ad. adView, bidInfo and isLoad carry state between these steps, so preLoadBid is meant
 * to come before startRequestAd, which comes before startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.jh.utils.LogUtil;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class AmazonInterstitialAdapter extends AdPlatformAdapter {

    public final static int ADPLAT_C2S_ID = 872;

    /**
     * Created anew on each startRequestAd and released in onFinishClearCache; startShowAd shows it
     * only when it is non-null.
     */
    private DTBAdInterstitial adView;
    /**
     * Bid payload saved by the bid callback and handed to fetchAd, so a fetch made before any
     * successful bid passes null.
     */
    private String bidInfo;

    /**
     * Set only by onAdLoaded and cleared at the start of every preLoadBid, so a new bid round
     * reports not loaded until its fetch completes.
     */
    private boolean isLoad = false;

    private void log(String msg) {
        String TAG = adPlatConfig.platId + "------Amazon " + "C2S " + "video ";

        LogUtil.LogDByDebug(TAG + "-" + msg);
    }


    public AmazonInterstitialAdapter(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }


    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        isLoad = false;

        log(" preLoadBid");
        Context context = ctx;
        // Returning null here means no bid is placed for this round.
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }

        // For example "a1,p9" gives appid a1 and slot p9, while a value with no comma yields one
        // part and no bid.
        String[] adIdValsList = adPlatConfig.adIdVals.split(",");
        if (adIdValsList.length < 2) {
            return null;
        }
        String appid = adIdValsList[0];
        String pid = adIdValsList[1];

        // While the SDK is not initialised, initialisation is started and this round is skipped; a
        // later call can bid once it has finished.
        if (!AmazonSdkManager.getInstance().isInit()) {
            AmazonSdkManager.getInstance().initSDK(ctx, appid, null);
            return null;
        }

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(pid));

        DTBAdCallback callback = new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError e) {
                log(" onFailure");
                // A failed bid is still answered, with price 0.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse adResponse) {
                log(" onSuccess");
                // The SDK price point is mapped through AmazonSdkManager.getPrice and then scaled
                // down by 1000 before reporting.
                double price = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(adResponse)) / 1000;
                // Stored before the price is reported, so the payload is in place for a fetch that
                // follows.
                bidInfo = SDKUtilities.getBidInfo(adResponse);
                notifyBidPrice(price);
            }
        };
        adLoader.loadAd(callback);

        // Returned at once; the price itself arrives later through the callback above.
        return new BidModels.BidRequest();
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        log(" onPause");
    }

    @Override
    public void onResume() {
        log(" onResume");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    /**
     * Receives the outcome of fetchAd and the events of the shown ad; onAdLoaded is the only place
     * isLoad becomes true.
     */
    private DTBAdInterstitialListener interstitialListener = new DTBAdInterstitialListener() {
        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            // The listener gives no reason for the failure, so an empty message is reported.
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            // Clicks are counted when the ad sends the user out of the app; onAdClicked itself
            // only logs.
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(View view) { //加载成功
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {//曝光成功
            log(" onImpressionFired ");
            notifyVideoStarted();
        }

        @Override
        public void onVideoCompleted(View view) { //播放完成
            log(" onVideoCompleted");
            notifyVideoCompleted();
            // Completing the video counts as both completion and reward, with an empty reward
            // payload.
            notifyVideoRewarded("");
        }
    };

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");

        Context context = ctx;
        if (context == null || ((Activity) context).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interstitial replaces any earlier one on each request and is fetched with
                // the bid payload from preLoadBid.
                adView = new DTBAdInterstitial(ctx, interstitialListener);
                adView.fetchAd(bidInfo);
            }
        });

        // True only means the fetch was posted. The outcome arrives through interstitialListener.
        return true;
    }

    @Override

    public void startShowAd() {
        log(" startShowAd");
        Context context = ctx;
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown if no fetch has been posted yet or the cache was cleared.
                if (adView != null) {
                    adView.show();
                }
            }
        });
    }
}
