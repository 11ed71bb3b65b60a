/*
 * Runs Tapjoy rewarded video through a server-side bid. preLoadBid checks the "appId,placementId"
 * config, starts Tapjoy init if needed, stores the placement id and returns a bid request carrying
 * the user token. onBidResult keeps the winning payload and reports its price. startRequestAd then
 * builds a placement for mPid with auction data taken from that payload, and the placement
 * listeners turn Tapjoy events into framework notifications. The earlier steps must therefore set
 * mPid and bidPayLoad before a request.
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
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONObject;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class TapjoyVideoAdapter extends AdPlatformAdapter {

    private String TAG = "0------Tapjoy Video ";
    // 平台的id
    public static final int ADPLAT_BKS_ID = 738;
    private TJPlacement mTapjoyRewardedVideoAd;
    private String mPid, bidPayLoad;
    private String bidName = "tapjoy";
    private BidModels.BidResult resultBidder;
    /**
     * Passed to setMediationName on each new placement.
     */
    private final static String FACEBOOK_MEDIATION = "facebook";

    public TapjoyVideoAdapter(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Tapjoy BKS video " + msg);
    }


    @Override
    public boolean isLoaded() {
        // Counts as loaded only when a placement exists and Tapjoy reports its content ready.
        if (mTapjoyRewardedVideoAd != null && mTapjoyRewardedVideoAd.isContentReady()) {
            return true;
        }
        return false;
    }


    @Override
    public void onBidResult(BidModels.BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // Kept for startRequestAd, which parses it into auction data.
        bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mTapjoyRewardedVideoAd != null) {
            // Only drops the reference; nothing is called on the placement.
            mTapjoyRewardedVideoAd = null;
        }
    }

    @Override
    protected BidModels.BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null) {
            return null;
        }

        String[] ids = adPlatConfig.adIdVals.split(",");
        log(" ids:" + adPlatConfig.adIdVals);
        if (ids.length < 2) {
            return null;
        }

        // If Tapjoy is not yet initialized, this starts init with the app id and returns null, so
        // this round produces no bid.
        if (!TapjoyInitManager.getInstance().isInit()) {
            TapjoyInitManager.getInstance().initSDK(ctx, ids[0], null);
            return null;
        }

        //校验通过
        mPid = ids[1];
        String token = TapjoyInitManager.getInstance().getTapJoyToken();
        // Without a token no bid request is made.
        if (TextUtils.isEmpty(token)){
            return null;
        }

        // Built with instl 0, the platform id formatted by PlatformIdUtil and the shared
        // impression id; the price comes back through onBidResult.
        return new BidModels.BidRequest().setBidName(bidName)
                .setPlatId(PlatformIdUtil.formatNumber(adPlatConfig.platId))
                .setAppId(ids[0]).setPlacementId(mPid)
                .setToken(token)
                .setInstl(0)
                .setAdzType(adzConfig.adzType)
                .setImpressionId(TapjoyInitManager.IMPRESSION_ID);

    }

    // 该广告平台请求超时
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx != null) {
            // Tapjoy is given the current activity before the placement is created.
            Tapjoy.setActivity((Activity) ctx);
        }

        // Each request creates a new placement that replaces any earlier one.
        mTapjoyRewardedVideoAd = Tapjoy.getPlacement(mPid, tjPlacementListener);
        mTapjoyRewardedVideoAd.setMediationName(FACEBOOK_MEDIATION);
        mTapjoyRewardedVideoAd.setVideoListener(videoListener);

        final HashMap<String, String> auctionData = new HashMap<>();
        JSONObject jsonData;
        // Both fields are read before either is stored, so a payload that is null, is not JSON or
        // lacks "id" or "ext_data" leaves the map empty; for example {"id":"a"} yields no entries.
        try {
            jsonData  = new JSONObject(bidPayLoad);
            String id = jsonData.getString("id");
            String extData = jsonData.getString("ext_data");
            auctionData.put("id", id);
            auctionData.put("ext_data", extData);
        }catch (Exception ignored){
        }

        mTapjoyRewardedVideoAd.setAuctionData(auctionData);
        // The result arrives through tjPlacementListener: onContentReady reports success and
        // onRequestFailure reports failure.
        mTapjoyRewardedVideoAd.requestContent();
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd 准备展示广告");

        if (ctx != null && !((Activity) ctx).isFinishing()) {

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Rechecked on the UI thread; if the content is not ready, nothing is shown
                    // and no notification is sent.
                    if (mTapjoyRewardedVideoAd != null && mTapjoyRewardedVideoAd.isContentReady()) {
                        // The show is notified before showContent is called.
                        notifyShowAd();
                        mTapjoyRewardedVideoAd.showContent();
                    }

                }
            });
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Completion reports both completed and rewarded; errors and starts are only logged.
     */
    TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoComplete(TJPlacement placement) {
            log(" onVideoComplete");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onVideoError(TJPlacement placement, String error) {
            log(" onVideoError");
        }

        @Override
        public void onVideoStart(TJPlacement placement) {
            log(" onVideoStart");
        }
    };
    // 内容监听器，用来接收侦听Tapjoy内容相关信息
    private TJPlacementListener tjPlacementListener = new TJPlacementListener() {

        @Override
        public void onClick(TJPlacement placement) {
            log("onClick 点击广告");
            notifyClickAd();
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            log(" onContentDismiss 关闭广告");
            notifyCloseVideoAd();
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            log(" onContentReady");
            // Success is reported when content is ready, not in onRequestSuccess, which only logs.
            notifyRequestAdSuccess();
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            log(" onContentShow");
            notifyVideoStarted();
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            log(" onPurchaseRequest");
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            log(" onRequestFailure 请求失败");
            notifyRequestAdFail("");
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            log(" onRequestSuccess");
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            log(" onRewardRequest");
            // The reward callback also reports reward and completion, in the reverse order from
            // onVideoComplete.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

    };
}
