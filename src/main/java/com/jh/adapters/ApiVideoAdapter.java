/*
 * Loads and shows rewarded video through an in-house API video view, and passes its callbacks on
 * to the host ad framework. startRequestAd parses the configured ids and resolves an API id. On
 * the UI thread it then builds and loads an ApiVideoView wired to adListener, and startShowAd
 * later shows that same view. The listener sets mIsLoad, which isLoaded reports, and forwards
 * click, display, completion and close events as framework notifications. mApiId and mLocationId
 * are stored when the view is built and reused in every event report.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.common.UserApp;
import com.common.common.net.NetChecker;
import com.common.common.utils.CommonUtil;
import com.jh.utils.LogUtil;
import com.self.api.config.ApiSdkManager;
import com.self.api.utils.ApiViewListener;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class ApiVideoAdapter extends AdPlatformAdapter {

    /**
     * Rewritten in startRequestAd so log lines carry the platform id.
     */
    private String TAG = "AdvApi Video";

    // 默认封装id
    public static final int ADPLAT_ID = 0;
    private com.self.api.view.ApiVideoView mVideoView;          //api管理模板

    /**
     * Set only by the load-success callback, and cleared at the start of each request and on load
     * failure, so isLoaded reflects the latest request.
     */
    private boolean mIsLoad = false;
    private int mApiId;
    private String mLocationId;

    public ApiVideoAdapter(Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }




    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return mIsLoad;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log(" onActivityResult");
        // Forwards only when a view exists and result data is present; the base class is notified
        // either way.
        if (mVideoView != null && data != null) {
            mVideoView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinishClearCache() {
    }


    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    // 该广告平台请求超时
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        TAG = adPlatConfig.platId + "---Api Video---";
        log("广告开始");
        if (!NetChecker.getInstance().isInternet(ctx)) {
            return false;
        }

        String[] ids = adPlatConfig.adIdVals.split(",");
        // Ids above 10000 are divided by 100 with integer division, so 52101 becomes 521 and 52899
        // becomes 528; ids at or below 10000 pass unchanged.
        int platId = adPlatConfig.platId > 10000 ? adPlatConfig.platId / 100 : adPlatConfig.platId;
        int apiId = 0;
        // For 521 the configured value is ignored and both the app id and the placement id become
        // "1".
        if(521 == platId) {
            ids = new String[]{"1","1"};
        }
        // For 528 and 532 the configured value holds only the placement, so "abc" becomes {"1",
        // "abc"}.
        if(528 == platId||532 == platId) {
            ids = new String[]{"1",ids[0]};
        }

        // Cleared before validation so that a rejected request never leaves a stale loaded flag.
        mIsLoad = false;
        // For other platforms, a configured value with no comma fails here.
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // Stops if the host activity is finishing, because the view is built on that activity's UI
        // thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Takes the second entry of the array returned for the normalized platform id.
        apiId = ApiIdHelper.getApiIds(
                platId)[1];
        log("apiId : " + apiId);

        log("appid : " + appId);
        log("pid : " + pid);

        // Copied into a final local so the Runnable can capture it.
        final int apiId1 = apiId;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK manager is initialized before the view is built only when the looked-up
                // id is 21.
                if (apiId1 == 21) {
                    ApiSdkManager.getInstance().initSDK(ctx);
                }
                // Stored for the event reports sent from startShowAd and the listener callbacks.
                mApiId = apiId1;
                mLocationId = pid;
                mVideoView = new com.self.api.view.ApiVideoView(ctx, apiId1, appId, pid, adListener);
                mVideoView.load();
            }
        });

        // True means the load was scheduled, not that it succeeded; the result arrives through
        // adListener.
        return true;
    }

    @Override
    public void startShowAd() {
        // Does nothing if no request built a view. The show runs on the UI thread and is skipped
        // once the activity is finishing.
        if (mVideoView != null) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        com.self.api.utils.ApiEventReporter.getInstance().reportEvent(com.self.api.utils.ApiEventReporter.api_ad_adapter_start_show, "video", mApiId, mLocationId);
                        mVideoView.show();
                    }
                });
            }
        }
    }

    private boolean checkImeiFail() {
        if (!CommonUtil.checkIMEI(UserApp.getIMEI())) {
            return true;
        }
        return false;
    }

    /**
     * Turns the view's callbacks into framework notifications; both load callbacks are ignored
     * after a timeout or once the activity is finishing.
     */
    ApiViewListener adListener = new ApiViewListener() {
        @Override
        public void onClicked(View view) {
            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View view) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                log(" 关闭视频");
                notifyCloseVideoAd();
            }
        }

        @Override
        public void onCompleted(View view) {
            notifyVideoCompleted();
            // Completion also grants the reward, with an empty reward string.
            notifyVideoRewarded("");
        }

        @Override
        public void onDisplayed(View view) {
            log(" 展示视频  ");
            com.self.api.utils.ApiEventReporter.getInstance().reportEvent(com.self.api.utils.ApiEventReporter.api_ad_adapter_show, "video", mApiId, mLocationId);
            notifyVideoStarted();
        }

        @Override
        public void onRecieveFailed(View view, String error) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log(" 请求失败 " + error);
                mIsLoad = false;
                notifyRequestAdFail(error);
            }
        }

        @Override
        public void onRecieveSuccess(View view) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log(" 请求成功  ");
                mIsLoad = true;
                com.self.api.utils.ApiEventReporter.getInstance().reportEvent(com.self.api.utils.ApiEventReporter.api_ad_adapter_success, "video", mApiId, mLocationId);
                notifyRequestAdSuccess();
            }
        }


        @Override
        public void onSpreadPrepareClosed() {

        }

    };

}
