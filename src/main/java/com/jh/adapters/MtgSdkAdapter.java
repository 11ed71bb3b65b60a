/*
 * Starts MintegralSdkManager for platform ids 661, 804, 789 and 821, unless a general or a
 * key-specific delay check postpones it. It forwards privacy updates only once that manager
 * reports it is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class MtgSdkAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = {661, 804, 789, 821};
    private static final String MTG_DELAY_INIT_KEY = "mtg_initsdk_delay";
    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application context, String keyConfig) {
        if (delayInit()){
            return;
        }
        // Checked after the general delay. If either check returns true, initialization is skipped
        // on this call.
        if (specialDelayInit(MTG_DELAY_INIT_KEY)) {
            return;
        }
        MintegralSdkManager.getInstance().initSDK(context, keyConfig, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
