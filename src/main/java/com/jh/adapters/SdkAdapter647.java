/*
 * Ties platform id 647 to MultiSdkManager. Application-level init is skipped whenever delayInit()
 * returns true, and privacy states are pushed only once the manager reports it is initialised.
 */
package com.jh.adapters;

import android.app.Application;

/**
 * ironSource SDK
 */
public class SdkAdapter647 extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = new int[]{647};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        if (delayInit()) return;
        MultiSdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (MultiSdkManager.getInstance().isInit()) {
            MultiSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
