/*
 * Registers platform id 678 and forwards SDK init and privacy updates to SdkManager; init is
 * skipped when delayInit() returns true, and privacy updates reach only an initialized SDK.
 */
package com.jh.adapters;

import android.app.Application;

public class   SdkPlatformAdapter extends BaseSdkAdapter {
    public static final int[] PLAT_IDS = new int[]{678};


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application application, String appId) {

        if (delayInit()) {
            return;
        }
        SdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (SdkManager.getInstance().isInit()) {
            SdkManager.getInstance().updatePrivacyStates();
        }
    }
}
