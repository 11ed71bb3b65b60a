/*
 * Starts the AppLovin SDK through the start-once logic of AdSdkInitCallbacks, so concurrent
 * initSDK callers share one initialisation.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Singleton that starts the AppLovin SDK; success is reported when the SDK says it is initialised.
 */
public class AppLovinSdkManager extends AdSdkInitCallbacks {

    static AppLovinSdkManager instance;

    private AppLovinSdkManager() {
        TAG = "AppLovinSdkManager ";
    }

    public static AppLovinSdkManager getInstance() {
        // Created lazily; the lock stops two threads from each building an instance.
        if (instance == null) {
            synchronized (AppLovinSdkManager.class) {
                if (instance == null) {
                    instance = new AppLovinSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // Nothing here calls OnInitFaile, so callers waiting on this manager hear only
                // success.
                OnInitSuccess("");
            }
        });
    }
}
