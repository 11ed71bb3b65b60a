/*
 * Starts the Pangle SDK: initPlatforSDK builds a PAGConfig holding only the app id and maps
 * PAGSdk's success and fail callbacks to the base's success and failure reports.
 */
package com.jh.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Singleton that starts the Pangle SDK with the app id (the first of the ids).
 */
public class PangleSdkManager extends AdSdkInitCallbacks {

    static PangleSdkManager instance;

    private PangleSdkManager() {
        TAG = "PangleSdkManager ";
    }

    public static PangleSdkManager getInstance() {
        if (instance == null) {
            synchronized (PangleSdkManager.class) {
                if (instance == null) {
                    instance = new PangleSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        PAGConfig config = new PAGConfig.Builder().appId(FIRSTID).build();
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                OnInitSuccess("");
            }

            @Override
            public void fail(int code, String msg) {
                // The failure reason joins code and message with a space, so code 40000 with
                // message "x" is reported as "40000 x".
                OnInitFaile(code + " " + msg);
            }
        });
    }
}
