/*
 * Registers platform id 726 and hands both SDK startup and privacy-state updates to the
 * MytargetInitManager singleton. Privacy updates are forwarded only once that manager reports it
 * is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class MaxSdkInitAdapter extends BaseSdkAdapter {
    @Override
    public void updatePrivacyStates() {
        if (MytargetInitManager.getInstance().isInit()) {
            MytargetInitManager.getInstance().updatePrivacyStates();
        }
    }

    public static final int[] PLAT_IDS = {
            726,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application context, String ids) {
        MytargetInitManager.getInstance().initSDK(context, "",null);
    }

}
