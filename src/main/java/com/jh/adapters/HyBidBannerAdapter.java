/*
 * Loads a HyBid banner and places it through addAdView, either as a plain request or as a
 * client-side bid. startRequestAd needs an app token and a zone id. If the SDK manager is not
 * initialized, it starts init and returns false. Otherwise it creates a view with auto-show off
 * and loads the zone. In plain mode the loaded banner is shown at once. In bidding mode only a
 * price is reported, and the view waits for startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import listener.AdAdapterListener;
import com.jh.utils.LogUtil;

import config.AdPlatConfig;
import config.AdzConfig;

import net.pubnative.lite.sdk.views.HyBidAdView;

public class HyBidBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_ID = 814;
    public static final int ADPLAT_C2S_ID = 851;
    private HyBidAdView mBannerView;

    public HyBidBannerAdapter(ViewGroup rootView, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String[] adIdValues = adPlatConfig.adIdVals.split(",");
        if (adIdValues.length < 2) {
            return false;
        }
        String appToken = adIdValues[0];
        String zoneId = adIdValues[1];
        log("zoneId : " + zoneId);
        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(zoneId) || ctx == null || ((Activity) (ctx)).isFinishing()) {
            return false;
        }

        // Init runs without a callback and this request is declined; a later request goes ahead
        // once init is done.
        if (!HyBidSdkManager.getInstance().isInit()) {
            HyBidSdkManager.getInstance().initSDK(ctx, appToken, null);
            return false;
        }
        log("start request");
        mBannerView = new HyBidAdView(ctx);
        // Auto-show is off so that showBannerView alone decides when the view enters the layout.
        mBannerView.setAutoShowOnLoad(false);
        mBannerView.load(zoneId, bannerListener);
        return true;
    }

    private void showBannerView(){
        if (mBannerView != null) {
            // The view is removed from any old parent before addAdView, because an Android view
            // can have only one parent.
            ViewGroup parent = (ViewGroup) mBannerView.getParent();
            if(parent != null) {
                parent.removeView(mBannerView);
            }
            mBannerView.show();
            addAdView(mBannerView);
        }
    }

    @Override
    public void onFinishClearCache() {
        // The view is removed from rootView before it is destroyed, so the slot does not keep a
        // destroyed view.
        if (rootView != null && mBannerView != null) {
            rootView.removeView(mBannerView);
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    private void log(String msg) {
        String tag;
        if (isBidding()) {
            tag = adPlatConfig.platId + "------Hybid C2S Banner ";
        } else {
            tag = adPlatConfig.platId + "------Hybid Banner ";
        }
        LogUtil.LogDByDebug(tag + msg);
    }

    HyBidAdView.Listener bannerListener = new HyBidAdView.Listener() {
        @Override
        public void onAdLoaded() {
            if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing() || mBannerView == null) {
                return;
            }
            if (mBannerView == null) {
                notifyRequestAdFail("");
                return;
            }
            if (isBidding()) {
                // Bid points are divided by one million. For example, 1,500,000 points are
                // reported as a price of 1.5.
                Integer bidPoints = mBannerView.getBidPoints();
                log("onAdLoaded");
                double price = bidPoints / 1000000.0;
                notifyRequestAdSuccess(price);
            } else {
                // A plain load is shown immediately, while a bidding load waits for startShowAd.
                notifyRequestAdSuccess();
                showBannerView();
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoadFailed(@NonNull Throwable error) {
            // Failures after timeout or after the activity is finishing are dropped without
            // logging.
            if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing()) {
                return;
            }
            String errMsg = " onAdLoadFailed 请求失败  msg:" + error.getMessage();
            log(errMsg);
            notifyRequestAdFail(errMsg);

        }

        @Override
        public void onAdClick() {
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }
    };

    @Override
    public void startShowAd() {
        log(" showAdView ");
        if (ctx == null || ((Activity) (ctx)).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }
}
