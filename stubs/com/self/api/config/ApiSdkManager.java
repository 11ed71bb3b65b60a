// Stand-in for the house ad API's ApiSdkManager (ad service SDK, not served here): the start that
// API 21's videos need.
package com.self.api.config;

import android.content.Context;
import android.util.Log;

public class ApiSdkManager {
    private static final ApiSdkManager instance = new ApiSdkManager();
    private boolean init;

    public static ApiSdkManager getInstance() {
        return instance;
    }

    public void initSDK(Context ctx) {
        init = true;
        Log.d("ApiSdkManager", "house API started");
    }

    public boolean isInit() {
        return init;
    }
}
