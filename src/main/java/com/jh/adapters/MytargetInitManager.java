/*
 * Initializes the myTarget SDK through a singleton, applying consent before init. Consent is set
 * only for EEA users, and is true when personal ads are allowed. Init success is reported right
 * after initSdk returns, without waiting for any SDK callback. The age restriction is pushed
 * separately through updatePrivacyStates.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.AsyncTaskManager;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetPrivacy;

public class MytargetInitManager extends AdSdkInitCallbacks {

    static MytargetInitManager instance;

    private MytargetInitManager() {
        TAG = "MytargetInitManager ";
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static MytargetInitManager getInstance() {
        if (instance == null) {
            synchronized (MytargetInitManager.class) {
                if (instance == null) {
                    instance = new MytargetInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {

        boolean isLocationEea = AsyncTaskManager.getInstance().isLocationEea(context);
        boolean isAllowPersonalAds = AsyncTaskManager.getInstance().isAllowPersonalAds(context);
        // Outside the EEA the consent flag is left untouched.
        if(isLocationEea) {
            if (isAllowPersonalAds) {
                MyTargetPrivacy.setUserConsent(true);
            } else {
                MyTargetPrivacy.setUserConsent(false);
            }
        }

        MyTargetManager.initSdk(context);
        OnInitSuccess("");
    }

    public void setChildDirected(boolean isAgeRestrictedUser){
        MyTargetPrivacy.setUserAgeRestricted(isAgeRestrictedUser);
    }

    @Override
    public void updatePrivacyStates() {
        boolean isAgeRestrictedUser =  AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isAgeRestrictedUser);
    }
}
