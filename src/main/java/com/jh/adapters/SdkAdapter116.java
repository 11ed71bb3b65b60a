/*
 * Ties platform id 116 to PubmaticSdkManager and starts it at application level with an empty app
 * id rather than the appId passed in, with no delayInit check.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkAdapter116 extends BaseSdkAdapter {
    // 支持该SDKAdapter的广告平台id,该SDKAdapter支持那个广告平台就需要添加
    public static final int[] PLAT_IDS = new int[] { 116 };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        PubmaticSdkManager.getInstance().initSDK(application, "", null);
    }

}
