/*
 * Loads and shows a Tapjoy placement as a video interstitial. startRequestAd reads an SDK key and
 * a placement id, initializes Tapjoy through the shared init manager, and calls loadAd only on
 * success. loadAd sets the activity, gets the placement with tjPlacementListener, attaches a video
 * listener, and requests content only when Tapjoy reports it is connected. Success is reported
 * from onContentReady, not from onRequestSuccess. Show, close and click callbacks forward to the
 * base class, and a video error reports a show error.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class TapjoyInterstitialAdapter2 extends InterstitialAdapterBase {
    public static final int ADPLAT_ID = 698;//平台id常量==标识
    /**
     * Starts with the fixed ADPLAT_ID and is rebuilt in startRequestAd from the configured
     * platform id, so logs written before the first request use the constant.
     */
    private String TAG = ADPLAT_ID + "------Tapjoy Video Inters ";
    private String mPid;
    /**
     * Null until loadAd runs. isLoaded and startShowAd both require its content to be ready.
     */
    private TJPlacement pInterstitial = null;

    public TapjoyInterstitialAdapter2(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        return pInterstitial != null && pInterstitial.isContentReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (pInterstitial != null) {
            // Only the video listener is cleared before the reference is dropped.
            pInterstitial.setVideoListener(null);
            pInterstitial = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        TAG = adPlatConfig.platId + "------Tapjoy Video Inters ";///重新配置log TAg中的平台ID
        log("广告开始");
        String[] adIdValues = adPlatConfig.adIdVals.split(",");
        // Both the key and the placement id are required, so a one-element config is rejected.
        if (adIdValues.length < 2) {
            return false;
        }
        String sdkKey = adIdValues[0];
        mPid = adIdValues[1];

        if (TextUtils.isEmpty(sdkKey) || TextUtils.isEmpty(mPid) || ctx == null || ((Activity) (ctx)).isFinishing()) {
            return false;
        }
        // Loading starts only after init succeeds. An init failure fails the request.
        TapjoyInitManager.getInstance().initSDK(ctx, sdkKey,
                new AdSdkInitCallbacks.SdkInitCallback() {
                    @Override
                    public void onInitSucceed(Object o) {
                        loadAd();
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
        log(" startShowAd 准备开始广告");
        // Availability is logged for debugging, but showing depends on isContentReady.
        log("isContentAvailable:" + (pInterstitial != null && pInterstitial.isContentAvailable()));
        if (ctx == null || ((Activity) (ctx)).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pInterstitial != null && pInterstitial.isContentReady()) {
                    pInterstitial.showContent();
                }
            }
        });
    }

    private void loadAd() {
        // Tapjoy is given the current activity before the placement is created.
        Tapjoy.setActivity((Activity) ctx);
        pInterstitial = Tapjoy.getPlacement(mPid, tjPlacementListener);
        pInterstitial.setMediationName("adv");
        pInterstitial.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(@NonNull TJPlacement tjPlacement) {
                log("onVideoStart 广告开始");
            }

            @Override
            public void onVideoError(@NonNull TJPlacement tjPlacement, @NonNull String error) {
                log("onVideoError---s 播放出错:" + error);
                // A playback error is reported as a show error with code 0 and the SDK message.
                notifyShowAdError(0, error);
            }

            @Override
            public void onVideoComplete(@NonNull TJPlacement tjPlacement) {
                log("onVideoComplete 播放完成");
            }
        });
        // When Tapjoy is not connected, only a log line is written, and no success or failure is
        // reported from this path.
        if (Tapjoy.isConnected()) {
            log("isConnected---1");
            pInterstitial.requestContent();
        } else {
            log(
                    "Tapjoy SDK must finish connecting before requesting content.");
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    private TJPlacementListener tjPlacementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            log("onRequestSuccess");
            // A request can succeed with nothing to show, and that case fails here. Success is
            // left to onContentReady.
            if (!tjPlacement.isContentAvailable()) {
                log("no content available");
                notifyRequestAdFail("no content available");
            }

        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement,
                                     TJError tjError) {
            log("onRequestFailure");
            notifyRequestAdFail(tjError.message);
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            log("onContentReady");
            if (!tjPlacement.isContentAvailable()) {
                log("no content available");
                notifyRequestAdFail("no content available");
            } else if (pInterstitial != null) {
                log("onContentReady 请求成功");
                notifyRequestAdSuccess();
            } else {
                log("notifyRequestAdFail 虽然返回成功，实际失败，重新请求");
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onContentShow(@NonNull TJPlacement tjPlacement) {
            log("onContentShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onContentDismiss(@NonNull TJPlacement tjPlacement) {
            log("onContentDismiss 关闭广告");
            notifyCloseAd();
        }

        // Purchase and reward requests are only logged.
        @Override
        public void onPurchaseRequest(@NonNull TJPlacement tjPlacement, @NonNull TJActionRequest tjActionRequest, @NonNull String productId) {
            log("onPurchaseRequest");
        }

        @Override
        public void onRewardRequest(@NonNull TJPlacement tjPlacement, @NonNull TJActionRequest tjActionRequest, @NonNull String itemId, int quantity) {
            log("onRewardRequest");
        }

        @Override
        public void onClick(@NonNull TJPlacement tjPlacement) {
            log("onClick 点击广告");
            notifyClickAd();
        }


    };
}
