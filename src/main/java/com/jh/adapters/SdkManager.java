package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

/**
 * Singleton that runs the init flow of the SDK of platform 678 (no file names that SDK).
 */
public class SdkManager extends AdSdkInitCallbacks {

    private static SdkManager instance;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    private SdkManager() {
        TAG = "SdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        LogUtil.LogDByDebug(TAG + "platform 678 SDK started with " + FIRSTID);
        OnInitSuccess("");
    }
}
