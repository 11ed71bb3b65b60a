/*
 * Loads and shows a Pangle rewarded video, either as a normal request or as a client-side bid.
 * startRequestAd parses "appid,pid" from adIdVals, initialises the SDK through PangleSdkManager
 * and, once that succeeds, loads the ad with loadListener, which stores the ad, sets isloaded and
 * reports success, with a price when bidding. startShowAd attaches interactionListener and shows
 * the stored ad on the UI thread, and that listener forwards clicks, impressions, dismissal and
 * rewards. receiveBidResult passes the auction result back to the SDK. mTTRewardVideoAd and
 * isloaded are the state shared across these steps.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.common.common.utils.PlatformIdUtil;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdPlatConfig;
import listener.AdAdapterListener;
import config.AdzConfig;

public class PangleRewardVideoAdapter2 extends AdPlatformAdapter {

    public final static int ADPLAT_ID = 635;
    public final static int ADPLAT_ID2 = 668;
    public final static int ADPLAT_ID3 = 669;
    public final static int ADPLAT_C2S_ID = 818;

    /**
     * Set by onAdLoaded and left in place by onFinishClearCache; isloaded decides whether it may
     * be shown.
     */
    private PAGRewardedAd mTTRewardVideoAd;

    /**
     * Overwritten on every log call with the bidding or non-bidding prefix.
     */
    private String TAG = ADPLAT_ID + "------TTAd Video ";

    /**
     * True from a successful load until the next startRequestAd or onFinishClearCache.
     */
    private boolean isloaded = false;

    private void log(String msg) {
        if(isBidding()){
            TAG = adPlatConfig.platId + "------TTAd C2S Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Video ";
        }
        LogUtil.LogDByDebug(TAG + msg);
    }


    public PangleRewardVideoAdapter2(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Handles the result of PAGRewardedAd.loadAd; both callbacks do nothing once the activity is
     * gone or finishing.
     */
    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int code, final String message) {
            Context context = ctx;
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            // For example code 3 and message "timeout" give "paramInt : 3 paramString : timeout".
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {
            Context context = ctx;
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = rewardedAd;
            // A null ad counts as a failure even though the load callback fired.
            if(mTTRewardVideoAd == null){
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
            }else{
                isloaded = true;
                if (isBidding()) {
                    // When bidding, the price is read from the ad's media extra map under "price"
                    // and divided by 1000, so 1500 is reported as 1.5.
                    double price = PlatformIdUtil.toDouble(mTTRewardVideoAd.getMediaExtraInfo().get("price"));
                    notifyRequestAdSuccess(price / 1000);
                } else {
                    notifyRequestAdSuccess();
                }
            }
        }

    };

    /**
     * Attached at show time; clicks and impressions are dropped while the activity is finishing,
     * but dismissal and reward events are always forwarded.
     */
    PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            Context context = ctx;
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            Context context = ctx;
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            notifyVideoStarted();
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            // Earning the reward is reported as both completion and reward, with an empty payload.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserEarnedRewardFail(int code, String message) {
            log(" onUserEarnedRewardFail 视频播放错误");
            // The SDK's code and message are passed on unchanged as a show error.
            notifyShowAdError(code,message);
        }

    };

    @Override
    public boolean startRequestAd() {
        log("广告开始 " + "adPlatConfig.platId : " + adPlatConfig.platId);
        // Cleared first so isLoaded reports false for the whole of the new load.
        isloaded = false;
        String[] adIdValsList = adPlatConfig.adIdVals.split(",");
        // Fewer than two parts fail the request at once, without touching the SDK.
        if (adIdValsList.length < 2) {
            return false;
        }
        String appid = adIdValsList[0];
        final String pid = adIdValsList[1];
        log("appid : " + appid);
        log("pid : " + pid);

        // Both ids must be non-empty; for example ",p1" splits into an empty appid and p1, so the
        // request returns false.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
            PangleSdkManager.getInstance().initSDK(ctx, appid, new AdSdkInitCallbacks.SdkInitCallback() {
                @Override
                public void onInitSucceed(Object o) {
                    // Loading starts only after initialisation succeeds, so its outcome reaches
                    // loadListener later.
                    PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), loadListener);
                }

                @Override
                public void onInitFail(Object error) {
                    notifyRequestAdFail("init fail " + error);
                }
            });
        } else {
            return false;
        }

        // True only means the request was started; success or failure arrives through the
        // callbacks.
        return true;
    }

    @Override
    public void startShowAd() {
        final Context context = ctx;
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped unless a loaded ad is held, so a call after onFinishClearCache shows
                // nothing.
                if (mTTRewardVideoAd != null && isloaded) {
                    mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                    mTTRewardVideoAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extra) {
        // The base class handles the result first; the SDK is told only when bidding and an ad is
        // held.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        if (isBidding() && mTTRewardVideoAd != null) {
            if (isWin) {
                mTTRewardVideoAd.win(0.0);
            } else {
                String lossReason = "The bid lost the auction because the bid price was not high enough.";
                // The winner price is multiplied by 1000, the inverse of the scaling in
                // onAdLoaded, so 1.5 goes back as 1500 in the same scale as the "price" extra.
                mTTRewardVideoAd.loss(winnerPrice * 1000, lossReason, "");
            }
        }
    }
}
