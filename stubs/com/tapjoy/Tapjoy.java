// Stand-in for the Tapjoy SDK's Tapjoy class (ad SDK, not served here): connects with an SDK key
// (an empty key fails), hands out a user token once connected, the privacy policy, and placements.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    private static final TJPrivacyPolicy policy = new TJPrivacyPolicy();
    /** The SDK key of the current connection, null while not connected. */
    private static String connectedKey;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        connectedKey = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(sdkKey)) {
                System.out.println("Tapjoy: connect failed: no SDK key");
                listener.onConnectFailure();
            } else {
                connectedKey = sdkKey;
                System.out.println("Tapjoy: connected with SDK key " + sdkKey);
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return connectedKey != null;
    }

    public static String getUserToken() {
        return connectedKey == null ? "" : "tj-token-" + connectedKey;
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return policy;
    }

    public static void setActivity(Activity activity) {
        // The content is shown without an activity of its own here.
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
