/*
 * Plays a rewarded video from VAST markup won through server-side bidding. preLoadBid builds the
 * bid request from a two-part id. onBidResult then stores the markup, sets the request timeout and
 * reports the price. startRequestAd must follow onBidResult, because it builds a VastRewardVideo
 * from the stored vastXml, wires the play and load listeners, and starts loading. isLoaded,
 * startShowAd and onFinishClearCache all act on that one video object.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.jh.utils.LogUtil;

public class AlgorixS2sVideoAdapter extends AdPlatformAdapter {
    private static final String TAG = "------AlgoriX S2S Video ";
    public static final int ADPLAT_S2S_ID = 225;

    /**
     * Bid markup with escaped quotes already undone, filled by onBidResult and read by
     * startRequestAd.
     */
    private String vastXml;
    private VastSdk.VastRewardVideo mVastRewardVideo;

    public AlgorixS2sVideoAdapter( Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public void onBidResult(BidModels.BidResult bidResult) {
        log("onBidResult ");
        // The timeout is in seconds, taken from the online parameter, defaulting to 30, falling
        // back to 30 when it is not a number, and floored at 10. For example, "5" gives 10 and
        // 10000 ms, while "45" gives 45000 ms.
        String reqTimeStr = BaseActivityHelper.getOnlineConfigParams("algorix_request_time");
        int reqTime = 30;
        if (!TextUtils.isEmpty(reqTimeStr)) {
            try {
                reqTime = Integer.parseInt(reqTimeStr);
            }catch (Exception e){
                reqTime = 30;
            }
        }
        reqTime = Math.max(10, reqTime);
        log("reqTime " + reqTime);
        setReqOutTime(reqTime * 1000);
        vastXml = bidResult.getAdm();
        // Turns each backslash-quote pair in the markup into a plain quote before it is parsed as
        // VAST.
        vastXml = vastXml.replace("\\\"","\"");
        notifyBidPrice(bidResult.getPrice());
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return mVastRewardVideo != null && mVastRewardVideo.isReady();
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.show();
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.destroy();
        }
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log("preLoadBid ");
        // ids[0] is sent as the app id and ids[1] as the placement id; fewer than two parts skips
        // bidding.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 2){
            return null;
        }
        // The server id "39" matches the platform number passed to setPlatId below.
        setBiddingServerId("39");

        return new BidModels.BidRequest()
                .setAppId(ids[0])
                .setPlacementId(ids[1])
                .setPlatId(com.common.common.utils.PlatformIdUtil.formatNumber(39))
                .setAdzTag(com.common.common.utils.PlatformIdUtil.formatNumber(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode)
                .setVideoType(1)

                ;



    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Uses the markup from the latest onBidResult, and each call replaces the previous video
        // object.
        mVastRewardVideo = new VastSdk.VastRewardVideo(ctx, vastXml, adzConfig.adzType,adPlatConfig.platId);
        mVastRewardVideo.setVideoListener(new VastSdk.VastVideoListener() {
            @Override
            public void onClick() {
                log("click");
                notifyClickAd();
            }

            @Override
            public void onClose() {
                log(" onClose");
                notifyCloseVideoAd();
            }

            @Override
            public void onDisplay() {
                log("onDisplay");
                notifyVideoStarted();
            }

            // A reward reports both completion and the reward, with an empty reward string.
            @Override
            public void onReward() {
                log(" onReward");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onShowError() {
                notifyShowAdError(0, "error");
            }
        });
        mVastRewardVideo.load(new VastSdk.VastLoadListener() {
            @Override
            public void onAdLoad() {
                log(" onAdLoad ");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdFail() {
                // On failure, load is retried with this same listener until shouldRetry returns
                // false, and only then is the request failed.
                if(mVastRewardVideo.shouldRetry()){
                    log("retry ");
                    mVastRewardVideo.load(this);
                }else {
                    log("onAdFail ");
                    notifyRequestAdFail("");
                }
            }
        });
        return  true;
    }



    @Override
    public void requestTimeOut() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
