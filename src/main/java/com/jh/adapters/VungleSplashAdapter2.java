/*
 * Loads and shows a Vungle splash ad. startRequestAd validates an app id and placement id from the
 * config, then starts VungleSdkManager and loads the placement only from its success callback, so
 * the request returns true before the outcome is known. Load callbacks report success or failure
 * unless the request has timed out or the Activity is finishing. startShowAd moves to the UI
 * thread and plays only when Vungle.canPlayAd confirms the placement is ready. Play start is
 * reported as a show, end or error as a close, and clicks as a click. mPid, set by startRequestAd,
 * is the placement every later call uses.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSplashAdapter2 extends SplashAdapterBase {
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle HotSplash ";

    private String mPid;

    public VungleSplashAdapter2(ViewGroup rootView, Context context,
                                config.AdzConfig adzConfig,
                                config.AdPlatConfig adPlatConfig,
                                listener.AdAdapterListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Expects "appId,placementId": "app1,splash" gives appid "app1" and mPid "splash". Fewer
        // than two fields fails the request.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 2)
            return false;
        String appid = split[0];
        mPid = split[1];       //广告位id
        log("广告开始 ");
        log("appid: " + appid + " placementId:" + mPid);
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        // SDK init runs on every request. An init failure is reported at once, without the timeout
        // check the load callbacks make.
        VungleSdkManager.getInstance().initSDK(ctx, appid, new AdSdkInitCallbacks.SdkInitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                log("sdk init success ");
                loadAd();
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });

        return true;
    }

    private void loadAd() {
        LoadAdCallback loadAdCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onAdLoad 广告加载成功:" + id);
                notifyRequestAdSuccess();
            }

            @Override
            public void onError(String id, VungleException exception) {
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onError 广告加载失败:" + id + " " + exception.getLocalizedMessage());
                notifyRequestAdFail(exception.getLocalizedMessage());
            }
        };

        Vungle.loadAd(mPid, loadAdCallback);
    }

    @Override
    public void requestTimeOut() {
        // A timeout only logs here; late load callbacks are filtered by isTimeOut.
        log(" requestTimeOut 超时");
    }

    @Override
    public boolean isLoaded() {
        return Vungle.canPlayAd(mPid);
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
                showSplashAd();
            }
        });
    }

    private void showSplashAd() {
        // If the placement is not ready, nothing plays and no show or close is reported.
        if (isLoaded()) {
            log("showSplashAd ");
            Vungle.playAd(mPid, null, new PlayAdCallback() {
                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    // This three-argument end callback only logs; the close is reported from the
                    // one-argument onAdEnd.
                    log("onAdEnd:" + id + " completed:" + completed + " isCTAClicked:" + isCTAClicked);
                }

                @Override
                public void creativeId(String creativeId) {

                }

                @Override
                public void onAdStart(String id) {
                    log("onAdStart 展示广告");
                    notifyShowAd();
                }

                @Override
                public void onAdEnd(String id) {
                    log("onAdEnd 关闭广告");
                    notifyCloseAd();
                }

                @Override
                public void onError(String id, VungleException exception) {
                    // A play error is reported as a close, with no separate error notification.
                    log("onError:" + exception);
                    notifyCloseAd();
                }

                @Override
                public void onAdRewarded(String id) {
                    // Rewards are only logged.
                    log("onAdRewarded:" + id);
                }

                @Override
                public void onAdLeftApplication(String id) {
                    log("onAdLeftApplication:" + id);
                }

                @Override
                public void onAdClick(String id) {
                    log("onAdClick 点击广告");
                    notifyClickAd();
                }

                @Override
                public void onAdViewed(String id) {
                    log("onAdViewed:" + id);
                }
            });
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

}
