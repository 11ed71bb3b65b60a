package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Singleton that starts the Google Mobile Ads (AdMob) SDK.
 */
public class AdmobSdkManager extends AdSdkInitCallbacks {

    private static AdmobSdkManager instance;

    public static AdmobSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdmobSdkManager.class) {
                if (instance == null) {
                    instance = new AdmobSdkManager();
                }
            }
        }
        return instance;
    }

    private AdmobSdkManager() {
        TAG = "AdmobSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        // AdMob takes its app id from the app itself; success is reported when the SDK answers.
        MobileAds.initialize(context, initializationStatus -> OnInitSuccess(""));
    }
}
