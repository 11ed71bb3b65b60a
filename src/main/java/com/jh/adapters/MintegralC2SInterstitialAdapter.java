/*
 * Runs a client-side bid for a Mintegral interstitial, then loads and shows the ad that won.
 * preLoadBid starts the bid and keeps the returned BidResponsed in responsed. receiveBidResult
 * reports a win or loss back through that stored response, and startRequestAd builds the handler
 * and loads it with the stored bid token. The shared videoListener turns handler callbacks into
 * base-class notifications. The calls need this order: a load without a stored bid creates the
 * handler but never loads it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

public class MintegralC2SInterstitialAdapter extends InterstitialAdapterBase  {

    public static final int ADPLAT_C2S_ID = 789;//c2s
    /**
     * Created anew on each startRequestAd and dropped by onFinishClearCache; until the next
     * request, isLoaded then returns false and startShowAd does nothing.
     */
    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;

    /**
     * Winning bid of the current round, or null when no bid succeeded; null makes startRequestAd
     * skip the load and receiveBidResult skip the win and loss notices.
     */
    private BidResponsed responsed;

    String placementId;

    private void log(String str){
        LogUtil.LogDByDebug(adPlatConfig.platId+"------Mintegral C2S Inters " + str);
    }

    public MintegralC2SInterstitialAdapter(Context context,
                                           config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);

    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals is a comma-separated list whose third entry is the unit id, so "a,b,c" gives
        // placementId "c"; fewer than three entries ends the bid with null.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return null;
        }
        String unit_id = ids[2];
        placementId = unit_id;
        if (TextUtils.isEmpty(unit_id)){
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not initialized yet, initialization is started and this round returns no
        // bid request; a later round can bid once isInit reports true.
        if(!MintegralSdkManager.getInstance().isInit()){
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // A bid from an earlier round is not used again.
        responsed = null;
        BidManager bidManager = new BidManager("", placementId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg "+msg);
                // Failures and unusable responses both report a price of zero, so the bidding
                // round still gets an answer.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed "+bidResponsed);
                if(bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) || TextUtils.isEmpty(bidResponsed.getPrice())){
                    notifyBidPrice(0);
                }else {
                    // The price string is divided by 1000 to give the reported value, so a price
                    // of "2500" yields 2.5.
                    double ecpm = Double.parseDouble(bidResponsed.getPrice()) / 1000;
                    // Stored before the price is reported, so receiveBidResult and startRequestAd
                    // find the response when they run after it.
                    responsed = bidResponsed;
                    notifyBidPrice(ecpm);
                }
            }
        });
        bidManager.bid();
        // The empty request object only signals that a bid is under way; the price arrives later
        // through notifyBidPrice.
        return new BidModels.BidRequest();
    }

    @Override
    public boolean isLoaded() {

        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(mbBidInterstitialVideoHandler != null){
            mbBidInterstitialVideoHandler = null;
        }
    }

    private NewInterstitialListener videoListener = new NewInterstitialListener() {
        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: "+ mBridgeIds+" onAdShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            log("onLoadCampaignSuccess:"+mBridgeIds);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);
            // The resource callback alone is not taken as success; the handler must also report
            // isBidReady, or the load is reported as failed.
            if(mbBidInterstitialVideoHandler!= null && mbBidInterstitialVideoHandler.isBidReady()) {
                notifyRequestAdSuccess();
            }else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }

        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {

            log("id: "+ mBridgeIds+"onResourceLoadFail 请求失败 errorCode :"+errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {

            log(" onAdClicked 点击广告"+mBridgeIds);
            notifyClickAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 "+mBridgeIds);
            notifyCloseAd();
        }


        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log(" onVideoComplete 视频播放完成"+mBridgeIds);
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow=="+mBridgeIds);
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("id: "+mBridgeIds + " onShowFail 展示失败"+errorMsg);
            // A show failure reports the error and then also a close, so the caller's show flow
            // ends either way.
            notifyShowAdError(0,errorMsg);
            notifyCloseAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + mBridgeIds);
        }

    };

    @Override
    public void receiveBidResult(boolean success, double ecpm, String info, Map<String, Object> extra) {
        // The base class handles the result first; notices go out only when a stored bid exists,
        // and a loss uses the bidPriceNotHighest reason.
        super.receiveBidResult(success, ecpm, info, extra);
        if(responsed == null){
            return;
        }
        if (success) {
            responsed.sendWinNotice(ctx);
        } else {
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread because onFinishClearCache may have cleared the
                // handler before this run.
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady() ) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread with the placementId that preLoadBid set, and wired to
                // the shared videoListener before loading.
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx,"",placementId);
                // 设置视频监听，有监听则会回调。
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(videoListener);

                // 有竞价结果时用竞价 token 加载广告

                if(responsed != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(responsed.getBidToken());
                }
            }
        });
        return true;
    }
}
