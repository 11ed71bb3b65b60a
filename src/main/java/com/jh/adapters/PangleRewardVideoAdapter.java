/*
 * Loads and shows a Pangle rewarded video. startRequestAd initializes the SDK through
 * PangleSdkManager and, once init succeeds, loads with loadListener, which keeps the ad and sets
 * isloaded. startShowAd attaches interactionListener and shows the ad on the UI thread. isloaded
 * is the shared flag: each request and onFinishClearCache reset it, and it is set only after a
 * non-null ad arrives.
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
import com.jh.utils.LogUtil;

public class PangleRewardVideoAdapter extends AdPlatformAdapter {

    private PAGRewardedAd mTTRewardVideoAd;


    /**
     * True only between a successful load and the next request or cache clear; isLoaded returns it
     * directly.
     */
    private boolean isloaded = false;

    private boolean isRewardVerify = false;

    private long mTime;
    private String TAG = ADPLAT_ID+"------TTAd Express Video ";

    public static final int ADPLAT_ID = 681;


    public PangleRewardVideoAdapter(Context context, config.AdzConfig adzConfig,
                                    config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);

    }

    private void log(String str){
        // The prefix is rebuilt from platId on every call, so log lines carry the configured
        // platform id rather than ADPLAT_ID.
        TAG = adPlatConfig.platId+"------TTAd Express Video ";
        LogUtil.LogDByDebug(TAG + str);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 adPlatConfig.platId : "+adPlatConfig.platId);
        // Reset first so that a pending or failed request never reports the previous ad as loaded.
        isloaded = false;
        // adIdVals holds the app id first and the placement id second; fewer than two entries, or
        // either one empty, refuses the request with false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }

        String appid = ids[0];
        String pid = ids[1];

        log("appid : "+appid);
        log("pid : "+pid);
        if (TextUtils.isEmpty(appid)) {
            return false;
        }
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        PangleSdkManager.getInstance().initSDK(ctx, appid, new AdSdkInitCallbacks.SdkInitCallback() {
            @Override
            public void onInitSucceed(Object result) {
                // Loading waits for init success; an init failure is reported as a request failure
                // instead.
                PAGRewardedAd.loadAd(pid,new PAGRewardedRequest(),loadListener);
            }


            @Override
            public void onInitFail(Object result) {
                notifyRequestAdFail("init fail " + result);
            }
        });
        // true only means the request started; the outcome arrives through loadListener.
        return true;

    }

    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            // Callbacks that arrive after the activity is gone or finishing are dropped without
            // any notification.
            if (ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {
            if (ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = rewardedAd;
            // A null ad counts as a failure even though the load callback fired.
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            isloaded = true;
            notifyRequestAdSuccess();
        }
    };

    @Override
    public void onFinishClearCache() {
        // Only the flag is cleared; the ad object stays, but startShowAd will not show it while
        // isloaded is false.
        isloaded = false;
    }




    @Override
    public boolean isLoaded() {
        return isloaded;
    }



    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTRewardVideoAd != null && isloaded) {

                    // The listener is attached right before show, so this ad's interaction events
                    // reach the notifications below.
                    mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                    mTTRewardVideoAd.show((Activity) ctx);
                }
            }
        });
    }

    PAGRewardedAdInteractionListener interactionListener =new PAGRewardedAdInteractionListener(){
        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx == null || ((Activity) ctx).isFinishing()){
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
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            // A granted reward reports completion and then the reward, with an empty reward
            // string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserEarnedRewardFail(int code, String message) {
            log(" onUserEarnedRewardFail 视频播放错误");
            notifyShowAdError(code, message);
        }
    };


    @Override
    public void onPause() {


    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {

    }


}
