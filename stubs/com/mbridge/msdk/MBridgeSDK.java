// Stand-in for the Mintegral SDK's MBridgeSDK (ad SDK, not served here): the SDK's start and privacy flags.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static final String TAG = "MBridgeSDK";

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Answers on the main looper: it starts when both the app id and the app key are given. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.get("appId")) || TextUtils.isEmpty(config.get("appKey"))) {
                listener.onInitFail("appId or appKey is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    public void setConsentStatus(Context context, int status) {
        Log.d(TAG, "consent " + status);
    }

    public void setCoppaStatus(Context context, boolean isChild) {
        Log.d(TAG, "coppa " + isChild);
    }
}
