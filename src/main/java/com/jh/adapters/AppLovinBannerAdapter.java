/*
 * Shows an AppLovin banner inside the host root view. startRequestAd takes the first
 * comma-separated id as the placement. If the shared SDK manager is not initialized yet, it starts
 * init and returns false, so a later request is needed. Once init is done, loadAd builds the view
 * on the UI thread, attaches click, display and load listeners, places the view centered in
 * rootView, and then calls loadNextAd from a background task. Load results reach the base class
 * only before timeout and while the activity is alive. onFinishClearCache detaches and destroys
 * the view, and onPause/onResume forward to it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import listener.AdAdapterListener;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.jh.utils.AsyncTaskManager;
import com.jh.utils.LogUtil;

import config.AdPlatConfig;
import config.AdzConfig;

public class AppLovinBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_ID = 657;//平台id
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;
    private AppLovinAdView bannerView;
    private String mPid;

    public AppLovinBannerAdapter(ViewGroup rootView, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // An empty array only comes from configs made of commas, such as "," which splits to
        // length 0. A plain empty string splits to one empty element, which the isEmpty check
        // below catches.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }

        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        // ctx is cast to Activity here and throughout, so the adapter expects an Activity context.
        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity) (ctx)).isFinishing()) {

            return false;
        }

        // Init is started with an empty key and no callback, and this request is declined instead
        // of waiting for init. The caller must request again once init has completed.
        if (!AppLovinSdkManager.getInstance().isInit()) {
            AppLovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        loadAd();
        return true;
    }

    /**
     * A new AppLovinAdView is created on every call, and all view work happens on the UI thread.
     */
    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinAdSize adSize = AppLovinAdSize.BANNER;
                bannerView = new AppLovinAdView(adSize, mPid, ctx);
                bannerView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        log("adClicked");
                        notifyClickAd();
                    }
                });
                bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        //当广告展示的时候会调用这个方法
                        log("adDisplayed");
                        notifyShowAd();

                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        log("adHidden");
                    }
                });

                bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {

                        // A result arriving after the timeout, or after the activity is finishing,
                        // is dropped and not reported.
                        if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing()) {
                            return;
                        }
                        log("adReceived");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        if (isTimeOut || ctx == null || ((Activity) (ctx)).isFinishing()) {
                            return;
                        }
                        log("failedToReceiveAd:" + errorCode);
                        // After the failure is reported, the view is taken out of its parent on
                        // the UI thread, so no empty banner stays in the layout.
                        notifyRequestAdFail(String.valueOf(errorCode));
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerView != null
                                        && bannerView.getParent() != null) {
                                    ((ViewGroup) bannerView.getParent())
                                            .removeView(bannerView);
                                }
                            }
                        });

                    }
                });
                // The listeners are already attached, but without a rootView the view is never
                // added and no load is started.
                if(rootView==null){
                    notifyRequestAdFail("rootView为空了");
                    return ;
                }
                // Width is fixed at 320 dp and height comes from the banner size, both converted
                // to pixels. For example, at density 2.0 the width becomes about 640 px.
                int widthPx = CommonUtil.dip2px(UserAppHelper.curApp(), 320);
                int heightPx = CommonUtil.dip2px(UserAppHelper.curApp(), adSize.getHeight());
                RelativeLayout.LayoutParams bannerParamsRlp = new RelativeLayout.LayoutParams(widthPx, heightPx);

                bannerParamsRlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Clearing the root view first leaves this banner as its only child.
                rootView.removeAllViews();
                rootView.addView(bannerView, bannerParamsRlp);

                // The load starts only after the view is in the layout. The null check covers
                // bannerView being cleared by onFinishClearCache before the task runs.
                AsyncTaskManager.getInstance().startAsyncTask(new Runnable() {
                    @Override
                    public void run() {

                        if (bannerView != null) {
                            // Load the first ad
                            bannerView.loadNextAd();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onFinishClearCache() {

        // The view is detached before it is destroyed. Its load listener is cleared so a late
        // result does not reach this adapter.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        if (bannerView != null) {
            bannerView.setAdLoadListener(null);
            bannerView.destroy();
            bannerView = null;
        }

    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Applovin Banner " + msg);
    }
}
