/*
 * Declares platform ids 154 and 224 and starts DelayedSdkManager with the key config, unless
 * delayInit() returns true.
 */
package com.jh.adapters;

import android.app.Application;

public class DelayedInitAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = {154, 224};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application context, String keyConfig) {
        if (delayInit()){
            return;
        }
        DelayedSdkManager.getInstance().initSDK(context, keyConfig, null);
    }
}
