package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

/**
 * Singleton that runs the init flow of the SDK of platform 709 (no file names that SDK).
 */
public class SdkManager709 extends AdSdkInitCallbacks {

    private static SdkManager709 instance;

    public static SdkManager709 getInstance() {
        if (instance == null) {
            synchronized (SdkManager709.class) {
                if (instance == null) {
                    instance = new SdkManager709();
                }
            }
        }
        return instance;
    }

    private SdkManager709() {
        TAG = "SdkManager709 ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        LogUtil.LogDByDebug(TAG + "platform 709 SDK started with " + FIRSTID);
        OnInitSuccess("");
    }
}
