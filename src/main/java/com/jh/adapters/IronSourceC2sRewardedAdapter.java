/*
 * Loads and shows an ironSource rewarded video in client-side bidding mode. startRequestAd checks
 * an app key and instance id from the config, then asks MultiSdkManager to start the SDK. Once
 * that succeeds it registers a manual-load listener on the IronSource class, starts a load and
 * reports a bid request for each child entry in admobPlatVirIds. When a video is ready, the
 * winning instance id is looked up in VirIdsManager and any match is copied into adPlatConfig. The
 * load counts as a success only with a positive revenue, which is passed on as the price. mVirIds,
 * set at that point, decides what getParentId and getSubPlat return.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import com.jh.utils.LogUtil;
import com.jh.utils.VirIdsManager;

import gson.config.bean.local.VirIds;

import java.util.List;

public class IronSourceC2sRewardedAdapter extends AdPlatformAdapter {

    public static final int ADPLAT_C2S_ID = 235;

    /**
     * Stays null until a ready video's instance id matches a child entry; a failed lookup also
     * leaves it null.
     */
    private VirIds mVirIds = null;

    public IronSourceC2sRewardedAdapter(Context context, config.AdzConfig adzConfig,
                                        config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Ironsource C2S Video " + msg);
    }

    /*
     * 动态获取bid方式，需要在广告加载成功后设置child的platformId
     * */
    private void setBidPlatformId() {
        if (mVirIds != null) {
            // After this the adapter's own reads of adPlatConfig, including the log prefix, see
            // the child platform's values. With no match nothing is changed.
            adPlatConfig.platId = mVirIds.getPlatformId();
            adPlatConfig.adzPlat = mVirIds.getAdzPlat();
            adPlatConfig.adIdVals = mVirIds.getVirId();
        }
    }

    @Override
    public int getAdPlatId() {
        // Outside bidding, as the base class decides it, the platform id reported is 0.
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        }
        return 0;
    }

    @Override
    protected int getParentId() {
        if (mVirIds == null) {
            return 0;
        }
        return ADPLAT_C2S_ID;
    }

    @Override
    protected int getSubPlat() {
        if (mVirIds == null) {
            return 0;
        }
        // Once a child has been matched the fixed sub-platform value 5 is reported, the same value
        // passed in reportChildBidRequest.
        return 5;
    }

    @Override
    public boolean isLoaded() {
        log(" isReady " + IronSource.isRewardedVideoAvailable());
        // isRewardedVideoAvailable is a static SDK query, so the answer reflects SDK state rather
        // than anything kept in this adapter.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    protected void reportChildBidRequest() {
        List<VirIds> virIdList = adPlatConfig.admobPlatVirIds;
        if (virIdList == null || virIdList.isEmpty()) {
            return;
        }
        // One bid request is reported per child entry, each tagged with sub-platform 5 and this
        // adapter's parent id. A null or empty list reports nothing.
        for (VirIds virIds : virIdList) {
            reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(),
                    virIds.getVirId(), 5, ADPLAT_C2S_ID);
        }
    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        // Expects "appKey,instanceId". The instance id is only checked and logged here, since the
        // load call below takes no id.
        String[] split = adPlatConfig.adIdVals.split(",");

        if (split.length < 2) {
            return false;
        }

        String appKey = split[0];
        String instanceId = split[1];

        log("appkey : " + appKey);
        log("instanceid : " + instanceId);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // No request is made while MultiSdkManager is in demand mode.
        if (MultiSdkManager.getInstance().isDemandMode()) {
            return false;
        }

        // true is returned as soon as init is requested; the load outcome arrives later through
        // the listener's notifications.
        MultiSdkManager.getInstance().initIronsourceJhSDK(ctx, appKey, new MultiSdkManager.InitSuccessListener() {
            @Override
            public void onInitSuccess() {

                // The listener is set on the IronSource class rather than on an ad object, and it
                // is installed again on every request before the load starts.
                IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        log(" onAdOpened");
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        log(" onAdClosed");
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        log(" onAdLoadFailed " + ironSourceError.toString());
                        notifyRequestAdFail(" onAdLoadFailed");
                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        log(" onAdShowFailed " + ironSourceError.toString());
                        // The error and then a close, so the caller is not left waiting for the video.
                        notifyShowAdError(0, ironSourceError.toString());
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdClicked(Placement placement, AdInfo adInfo) {
                        log(" onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdRewarded(Placement placement, AdInfo adInfo) {
                        log(" onAdRewarded");
                        // The reward is sent with an empty string and then completion is reported,
                        // both from this one callback.
                        notifyVideoRewarded("");
                        //播放完成回调
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        log(" onAdReady ");
                        // A ready event without AdInfo cannot supply an instance id or revenue, so
                        // it is reported as a failure.
                        if (adInfo == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        //广告加载成功回调
                        log("onVideoAdLoaded network " + adInfo.getAdNetwork() +
                                " adUnit " + adInfo.getAdUnit() +
                                " instanceName " + adInfo.getInstanceName() +
                                " instanceId " + adInfo.getInstanceId() +
                                " Revenue " + adInfo.getRevenue());

                        /*
                         * 动态获取bid方式
                         * 需要在广告加载成功后，通过广告InstanceId、当前adzId、平台id
                         * 获取下发的child平台和对应的adzId
                         * 根据VirIds信息提取竞价成功的child平台信息，然后，覆盖adPlatConfig.platId
                         */
                        mVirIds = VirIdsManager.getInstance().getVirIdsByUnitid(adInfo.getInstanceId(), adzConfig.adzId, ADPLAT_C2S_ID);
                        // This runs before the success notification, so anything read from
                        // adPlatConfig during that notification already carries the child values.
                        setBidPlatformId();
                        double revenue = adInfo.getRevenue();
                        // A revenue of 0.0 or below is treated as no bid: 0.0 reports a failure,
                        // while 0.85 reports success with price 0.85.
                        if (revenue > 0) {
                            notifyRequestAdSuccess(revenue);
                        } else {
                            notifyRequestAdFail("");
                        }
                    }
                });
                IronSource.loadRewardedVideo();
                // Child bid requests are reported right after the load is started, whether or not
                // that load later succeeds.
                reportChildBidRequest();
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // If no video is available when the runnable runs, nothing is shown and no
                // notification is sent.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo();
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }
}
