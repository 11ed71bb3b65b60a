// Stand-in for the InMobi SDK's InMobiSdk class (ad SDK, not served here): starts with an account
// id and says so on the main looper; an empty account id fails.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                TextUtils.isEmpty(accountId) ? new Error("account id is empty") : null));
    }
}
