// Stand-in for the Amazon publisher SDK's AdRegistration (ad SDK, not served here): starts the SDK
// with the app key; an empty key is refused.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;

    public static AdRegistration getInstance(String appKey, Context ctx) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("app key is empty");
        }
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }
}
