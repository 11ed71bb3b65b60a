/*
 * Ties the splash platform ids 111 and 790 to VungleSdkManager. It starts the SDK at application
 * level unless delayInit() returns true, forwards privacy states only after init, and answers true
 * to splashInitAdvance.
 */
package com.jh.adapters;

import android.app.Application;

public class SplashSdkAdapter111 extends BaseSdkAdapter {
    // 支持该SDKAdapter的广告平台id,该SDKAdapter支持那个广告平台就需要添加
    public static final int[] PLAT_IDS = new int[] { 111,790}; //热启动平台

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        if (delayInit()) return;
        VungleSdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
