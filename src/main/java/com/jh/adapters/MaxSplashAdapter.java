/*
 * Loads an AppLovin MAX app-open ad as a splash, in either bidding (C2S) mode or waterfall mode.
 * startRequestAd takes the first configured id as the placement, and loadAd builds a fresh
 * MaxAppOpenAd wired to the shared listener. When the ad loads, the serving network's name decides
 * which platform id is written back into adPlatConfig and whether the load is reported. Waterfall
 * loads are reported and shown at once. Bidding loads only pass their revenue up as a price and
 * wait to be shown. mSplashLoadName, mVirIds and the saved platId carry state from the load
 * callback to the id getters, logging and revenue reporting.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.common.common.utils.PlatformIdUtil;
import com.google.ads.MaxReportManager;
import com.jh.utils.LogUtil;
import com.jh.utils.PurchaseReporter;
import com.jh.utils.VirIdsManager;

import config.AdPlatConfig;
import config.AdzConfig;
import gson.config.bean.local.VirIds;
import listener.AdAdapterListener;

import java.util.List;

public class MaxSplashAdapter  extends SplashAdapterBase {

    /**
     * Returned by getAdPlatId outside bidding, and used as the platform id in revenue purchase
     * reports.
     */
    public static final int ADPLAT_ID = 760;//平台id
    /**
     * Returned by getAdPlatId and getParentId in bidding mode, and passed as the parent id when
     * child bid requests are reported.
     */
    public static final int ADPLAT_C2S_ID = 859;//平台id
    /**
     * Compared against MaxAd.getNetworkName() to tell AppLovin's own fill apart from exchange and
     * third-party fills.
     */
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    private static final String TAG = "------Max Splash ";//log标识


    /**
     * Replaced with a new instance on every loadAd, so isLoaded and startShowAd always refer to
     * the latest request.
     */
    private MaxAppOpenAd mMaxAppOpenAd;
    private String mPid;
    private String mSplashLoadName;
    /**
     * Keeps the configured platform id from the first request, because onAdLoaded may overwrite
     * adPlatConfig.platId (for example with 805). Later loads restore it from here.
     */
    private int platId = 0;
    /**
     * Filled in onAdLoaded from the network name. It stays null when no virtual id matches, which
     * makes getParentId and getSubPlat return 0.
     */
    private VirIds mVirIds = null;


    public MaxSplashAdapter(ViewGroup rootView, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public void onFinishClearCache() {
        log( "onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {//请求超时，可在这里销毁广告
        log(  "requestTimeOut");
    }

    @Override
    public int getAdPlatId() {//获取广告平台id，这里要填写adapter对应平台的id
        if (isBidding()) {
            return ADPLAT_C2S_ID;
        }
        return ADPLAT_ID;
    }

    @Override
    public int getParentId() {
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {//要判断有没有，因为有可能没匹配上虚拟id
            return 0;
        }
        return ADPLAT_C2S_ID;
    }

    @Override
    public int getSubPlat() {
        // Returns 3 only when bidding and a virtual id matched; the same 3 is used as the
        // sub-platform when child bid requests are reported.
        if (!isBidding()) {
            return 0;
        }
        if (mVirIds == null) {
            return 0;
        }
        return 3;
    }


    @Override
    public boolean isCacheRequest() {//是否走缓存请求流程
        // Bidding splash ads go through the cache flow, so loading and showing are separate steps.
        if (isBidding()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {//是否有可用的广告

        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public boolean startRequestAd() {//开始请求广告
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the first comma-separated entry is used as the MAX ad unit id; an empty first entry
        // is rejected by the isEmpty check below.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        // Captured only once, so later requests keep the original id even after a load callback
        // has rewritten adPlatConfig.platId.
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }
        log( "广告开始 pid : " + mPid + " platId : " + platId);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (isBidding()) {
            //C2S,回传子广告广告源
            reportChildBidRequest();
        }
        loadAd();//开始请求广告
        return true;
    }

    /**
     * Sends one bid-request report per virtual id, each with sub-platform 3 and parent
     * ADPLAT_C2S_ID. It does nothing when the list is null or empty.
     */
    protected void reportChildBidRequest() {
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        if (virIds == null || virIds.isEmpty()) {
            return;
        }
        for (VirIds vid : virIds) {
            reportBidPriceRequest(vid.getPlatformId(), vid.getAdzPlat(), vid.getVirId(), 3, ADPLAT_C2S_ID);
        }
    }

    @Override
    public void startShowAd() {//开始展示广告
        log(  "startShowAd ");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }


    private void loadAd() {
        mMaxAppOpenAd = new MaxAppOpenAd(mPid,ctx);
        // The listener is attached before loadAd so the load callback cannot be missed.
        mMaxAppOpenAd.setListener(maxAdListener);
        // The revenue listener is attached only in waterfall mode, so onAdRevenuePaid reports
        // never come from bidding loads.
        if (!isBidding()){
            mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        }
        mMaxAppOpenAd.loadAd();
    }

    private void log(String log) {
        if (isBidding()){
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max C2S Splash " + log);
        }else{
            LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log );
        }
    }


    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Callbacks that arrive after the request timed out, or after the activity started
            // finishing, are dropped.
            if (isTimeOut || ctx == null  || ((Activity) ctx).isFinishing()){
                return;
            }
            log( "onAdLoaded ");
            // A null network name becomes "" so the switch on the String below cannot throw a
            // NullPointerException.
            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            } else {
                mSplashLoadName = "";
            }
            log( "mSplashLoadName: " + mSplashLoadName);
            // The lookup runs in both modes so getParentId, getSubPlat and setBidPlatformId can
            // see the match.
            mVirIds = VirIdsManager.getInstance().getVirIdsByName(mSplashLoadName, adzConfig.adzId, ADPLAT_C2S_ID);
            if (isBidding()) {
                setBidPlatformId(mSplashLoadName);
                // In bidding mode the ad's revenue is passed up as the bid price, and showing is
                // left to the caller.
                notifyRequestAdSuccess(ad.getRevenue());
            } else {
                // For example, "APPLOVIN_EXCHANGE" reports under platform 805, while any unlisted
                // network turns reporting off. Every case still notifies success and shows the ad.
                switch (mSplashLoadName) {
                    case NETWORK_NAME:
                        canReportData = true;
                        // Restores the saved id, since an earlier exchange load may have left 805
                        // in the shared config.
                        adPlatConfig.platId = platId;
                        reportRequestAd();
                        reportRequest();
                        break;
                    case NETWORK_NAME_EXCHANGE:
                        canReportData = true;
                        adPlatConfig.platId = 805;
                        reportRequestAd();
                        reportRequest();
                        break;
                    default:
                        canReportData = false;
                        break;
                }
                notifyRequestAdSuccess();
                startShowAd();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            if (isTimeOut || ctx == null  || ((Activity) ctx).isFinishing()){
                return;
            }
            log( "onAdLoadFailed: " + mSplashLoadName + " errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            if (!isBidding()) {
                // Restores the saved id before the failed request is reported, for the same reason
                // as on load.
                adPlatConfig.platId = platId;
                reportRequestAd();
            }
            notifyRequestAdFail(maxError.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log(  "onAdDisplayed: " + mSplashLoadName);
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log( "onAdHidden: " + mSplashLoadName);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log( "onAdClicked: " + mSplashLoadName);
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
            log( "onAdLoadFailed: " + mSplashLoadName + " errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
            // A failed display also closes the ad, so the splash flow moves on instead of waiting
            // for onAdHidden.
            notifyCloseAd();
        }
    };

    /**
     * AppLovin maps to 859 and the exchange to 871. Any other network copies the matched virtual
     * id's platform, adzPlat and id into adPlatConfig. If nothing matched, the config is left
     * unchanged.
     */
    private void setBidPlatformId(String networkName) {
        switch (networkName) {
            case NETWORK_NAME:
                adPlatConfig.platId = ADPLAT_C2S_ID;
                break;
            case NETWORK_NAME_EXCHANGE:
                adPlatConfig.platId = 871;
                break;
            default:
                //上报max 底层 adapter 给的虚拟id
                if (mVirIds != null) {
                    adPlatConfig.platId = mVirIds.getPlatformId();
                    adPlatConfig.adzPlat = mVirIds.getAdzPlat();
                    adPlatConfig.adIdVals = mVirIds.getVirId();
                }
                break;
        }
    }

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log( "onAdRevenuePaid ");
            // Zero or negative revenue is not reported.
            if (ad != null && ad.getRevenue() > 0) {
                PurchaseReporter.PurchaseInfo purchaseInfo = new PurchaseReporter.PurchaseInfo(ad.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mSplashLoadName);
                purchaseInfo.setPrecisionTypeStr(ad.getRevenuePrecision());
                PurchaseReporter.getInstance().reportMaxAppPurchase(purchaseInfo);
                // Scales per-impression revenue by one million before formatting; for example, a
                // revenue of 0.0025 becomes 2500.
                String eCPM = PlatformIdUtil.formatNumber(ad.getRevenue() * 1000000);
                // AppLovin and exchange fills go through reportAdvPrice. Other networks report
                // through MaxReportManager with a pid derived from the ad by AdReportHelper.
                if (TextUtils.equals(mSplashLoadName, NETWORK_NAME) || TextUtils.equals(mSplashLoadName, NETWORK_NAME_EXCHANGE)) {
                    reportAdvPrice(eCPM, 1);
                } else {
                    String pid = AdReportHelper.getReportPid(ad, 3);
                    MaxReportManager.getInstance().reportPrice(pid, eCPM);
                }
            }
        }
    };
}
