/*
 * Shows a Google Mobile Ads banner in the root view and reports its lifecycle to the base adapter.
 * startRequestAd checks the ad id and SDK state, then on the UI thread builds an AdView. The view
 * is sized for the screen orientation, its pixel height goes into mBannerHeight, and loading
 * starts. The listener reports either load success or load failure once per request, guarded by
 * mRequestBack. On success it adds the view using mBannerHeight. onFinishClearCache detaches and
 * destroys the view and drops its listener.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.common.common.utils.CommonUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jh.utils.AdReportManager;
import com.jh.utils.LogUtil;

public class A4gBannerAdapter extends BannerAdapterBase {

    private AdView mBanner = null;
    private String mPid;
    /**
     * Lets one loaded ad report at most one click, because onAdClicked and onAdOpened can both
     * fire for the same tap; onAdLoaded resets it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Cleared by startRequestAd and set by whichever of onAdLoaded or onAdFailedToLoad reports
     * first, so later callbacks for the same request are ignored.
     */
    private boolean mRequestBack = false;

    /**
     * Written inside the UI-thread runnable of startRequestAd and read by onAdLoaded to size the
     * layout params.
     */
    private int mBannerHeight;

    public static final int ADPLAT_ID = 807;
    public static final int ADPLAT_ID2 = 881;


    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Failures that arrive after a timeout, or while the activity is finishing, are not
            // reported.
            if (!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                log("FailedToLoad = " + loadAdError.getCode() + " " + loadAdError.getMessage());
                notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
                AdReportManager.getInstance().reportErrorMsg(new AdReportManager.AdErrorInfo(loadAdError.getCode(),loadAdError.getMessage()));
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            if (!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
                // mBanner is null after onFinishClearCache, so a late load has no view to add.
                if (mBanner == null) {
                    return;
                }
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                log("Loaded");
                mHasBannerClick = false;

                AdReportManager.getInstance().reportAdSuccess();
                notifyRequestAdSuccess();

                RelativeLayout.LayoutParams layoutParams;
                // Portrait spans the parent's width. Landscape uses a fixed 360 dp width, centred,
                // which matches the 360 dp adaptive size requested in startRequestAd.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 360), mBannerHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
                addAdView(mBanner,layoutParams);
            }
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                // 打开广告落地页面
                notifyClickAd();
            }
        }
    };

    public A4gBannerAdapter(ViewGroup rootView, Context context, config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------A4g Banner " + msg);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals needs at least two comma-separated parts, and only the first two are joined
        // into the ad unit id. For example, "a,b,c" gives "a,b", while "a" fails the request.
        String[] pids = adPlatConfig.adIdVals.split(",");
        if (pids.length < 2){
            return false;
        }
        mPid = pids[0] + "," + pids[1];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // When the SDK is not yet initialised, this call starts initialisation and fails this
        // request, so a later request can go ahead.
        if(!AdmobSdkManager.getInstance().isInit()){
            AdmobSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        // Reset before loading so this request's first callback is reported.
        mRequestBack = false;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread because the view and its load run there.
                mBanner = new AdView(ctx);
                //设置广告id
                mBanner.setAdUnitId(mPid);
                AdSize bannerSize;
                //根据横竖屏适配adSize
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait passes the pixel screen width to getAdSize, which caps it and
                    // converts it to dp.
                    int screenWidth = CommonUtil.getScreenWidth(ctx);
                    bannerSize = getAdSize(screenWidth);
                } else {
                    bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }

                //设置广告大小
                mBanner.setAdSize(bannerSize);

                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The height in pixels comes from the chosen adaptive size, so onAdLoaded lays the
                // view out at the size the SDK was asked for.
                mBannerHeight = bannerSize.getHeightInPixels(ctx);
                LogUtil.LogDByDebug("initBanner mBannerHeight ： " + mBannerHeight);

            }
        });

        return true;
    }



    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void onFinishClearCache() {
        // The view is detached from the root before it is destroyed.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            // The listener is cleared so the destroyed view's callbacks no longer reach the
            // adapter.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    /**
     * 根据宽度获取自适应横幅尺寸
     */
    private AdSize getAdSize(int width) {
        // Use the display density to convert the width (capped at 1536) to dp.
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPx = width > 1536 ? 1536 : width;
        // For example, 1080 px at density 2.75 gives 392 dp, and 1600 px at density 4 is capped
        // to 1536 and gives 384 dp.
        float widthDp = widthPx / outMetrics.density;

        // Get the adaptive ad size for that width.
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx,(int)widthDp);
    }

    /**
     * Delegates to AdRequestFactory, passing null as its second argument.
     */
    private AdRequest getRequest(Context ctx) {
        return AdRequestFactory.getInstance().getRequest(ctx,null);
    }
}
