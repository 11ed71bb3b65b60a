package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/**
 * Singleton that starts the Bigo SDK with the app id (the first of the ids), at app start through
 * DelayedInitAdapter or at the first Bigo request.
 */
public class DelayedSdkManager extends AdSdkInitCallbacks {

    static DelayedSdkManager instance;

    private DelayedSdkManager() {
        TAG = "DelayedSdkManager ";
    }

    public static DelayedSdkManager getInstance() {
        if (instance == null) {
            synchronized (DelayedSdkManager.class) {
                if (instance == null) {
                    instance = new DelayedSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        AdConfig config = new AdConfig.Builder().setAppId(FIRSTID).build();
        BigoAdSdk.initialize(context, config, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                OnInitSuccess("");
            }
        });
    }
}
