/*
 * Ties platform id 709 to SdkManager709. Application-level init is skipped whenever delayInit()
 * returns true, and privacy states are pushed to the manager only after it reports it is
 * initialised.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkAdapter709 extends BaseSdkAdapter {
    // 支持该SDKAdapter的广告平台id,该SDKAdapter支持那个广告平台就需要添加
    public static final int[] PLAT_IDS = new int[] { 709 };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        if (delayInit()) return;
        SdkManager709.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (SdkManager709.getInstance().isInit()) {
            SdkManager709.getInstance().updatePrivacyStates();
        }
    }
}
