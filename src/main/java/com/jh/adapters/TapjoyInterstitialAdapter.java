/*
 * Serves Tapjoy interstitials through a client-side bid. The calls must come in order: preLoadBid,
 * onBidResult, startRequestAd, startShowAd. preLoadBid needs an app id and a placement id in the
 * config, an initialized SDK and a non-empty token before it builds a bid request. onBidResult
 * stores the winning payload, and startRequestAd turns that payload into auction data on a new
 * placement. The shared placement listener converts Tapjoy events into the base class's success,
 * failure, show, click and close notifications.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.PlatformIdUtil;
import com.jh.utils.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

import java.util.HashMap;

import org.json.JSONObject;

//插屏广告源
public class TapjoyInterstitialAdapter extends InterstitialAdapterBase {
    public static final int ADPLAT_BKS_ID = 738;//平台配置短: tapjoy

    private TJPlacement pInterstitial = null;
    private String mPid;
    private BidModels.BidResult resultBidder;
    /**
     * Set by onBidResult; startRequestAd reads it as JSON.
     */
    private String bidPayLoad;
    private String bidName  = "tapjoy";
    private static final String FACEBOOK_MEDIATION = "facebook";


    @Override
    public void onFinishClearCache() {//清除
        log(" onFinishClearCache");
        if (pInterstitial != null){
            pInterstitial.setVideoListener(null);
            pInterstitial = null;
        }
    }

    @Override
    public void requestTimeOut() {//请求超时，可在这里销毁广告
        log(" requestTimeOut 请求超时");
        // finish() is inherited and ends this request once the timeout fires.
        finish();
    }

    @Override
    public boolean startRequestAd() {//开始请求广告
        log("广告开始");
        if (ctx != null) {
            Tapjoy.setActivity((Activity)ctx);
        }
        // mPid must already have been set by preLoadBid; otherwise the placement is requested with
        // a null name.
        pInterstitial = Tapjoy.getPlacement(mPid, tjPlacementListener);
        pInterstitial.setMediationName(FACEBOOK_MEDIATION);
        HashMap<String,String> auctionData = new HashMap<>();
        // Both fields are read before either is stored. A payload that is null, not valid JSON, or
        // missing "id" or "ext_data" leaves the map empty, and content is still requested.
        try {
            JSONObject payLoadJsonObject = new JSONObject(bidPayLoad);
            String id = payLoadJsonObject.getString("id");
            String extData = payLoadJsonObject.getString("ext_data");
            auctionData.put("id", id);
            auctionData.put("ext_data", extData);
        } catch (Exception e) {
            log("Failed to parse json");
        }
        pInterstitial.setAuctionData(auctionData);
        pInterstitial.requestContent();

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Nothing is shown once the activity is finishing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pInterstitial != null && pInterstitial.isContentReady()) {
                        pInterstitial.showContent();
                    }
                }
            });
        }
    }

    @Override
    public void onBidResult(BidModels.BidResult resultBidder) {
        log(" onBidResult");
        // The payload is kept for startRequestAd, and the price is forwarded so the bid can be
        // compared.
        this.resultBidder = resultBidder;
        bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null) {
            return null;
        }
        // Expected format is "appId,placementId". With fewer than two entries no bid is made.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log(" ids:" + adPlatConfig.adIdVals);
        if (ids.length < 2) {
            return null;
        }
        // When the SDK is not yet initialized, this call only starts initialization and returns
        // null, so a bid can be built only on a later call.
        if (!TapjoyInitManager.getInstance().isInit()){
            TapjoyInitManager.getInstance().initSDK(ctx, ids[0], null);
            return null;
        }
        mPid = ids[1];
        log( " mPid:" + mPid);
        String token = TapjoyInitManager.getInstance().getTapJoyToken();
        // Without a Tapjoy token there is nothing to bid with, so no request is returned.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new BidModels.BidRequest()
                .setBidName(bidName)
                .setPlatId(PlatformIdUtil.formatNumber(adPlatConfig.platId))
                .setAppId(ids[0])
                .setPlacementId(mPid)
                .setToken(token)
                .setInstl(1)
                .setAdzType(adzConfig.adzType)
                .setImpressionId("Tapjoy Ad Impression");

    }


    public TapjoyInterstitialAdapter(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean isLoaded() {
        return pInterstitial != null && pInterstitial.isContentReady();
    }


    private TJPlacementListener tjPlacementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            //Request succes
            log( " onRequestSuccess");
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
            log( " onRequestFailure");
            notifyRequestAdFail(error.message);
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            log( " onContentReady");
            // The placement can be null here if the cache was cleared, and in that case the ready
            // signal is turned into a failure.
            if (null != pInterstitial) {
                log( "onContentReady 请求成功");
                notifyRequestAdSuccess();
            } else {
                log("notifyRequestAdFail 虽然返回成功，实际失败，重新请求");
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            log( "onContentShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            log( "onContentDismiss 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
            // Purchase and reward requests are only logged; an interstitial has nothing to do with
            // them.
            log( "onPurchaseRequest");
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
            log( "onRewardRequest");
        }

        @Override
        public void onClick(TJPlacement tjPlacement) {
            log( "onClick 点击广告");
            notifyClickAd();
        }
    };


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Tapjoy BKS inters " + msg);
    }
}
