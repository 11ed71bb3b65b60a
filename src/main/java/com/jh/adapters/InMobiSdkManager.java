/*
 * Starts the InMobi SDK: initPlatforSDK builds a consent object from the app's EEA and
 * personal-ads settings, passes it with the account id to InMobiSdk.init, and maps the completion
 * callback to the base's success or failure report.
 */
package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.jh.utils.AsyncTaskManager;

import org.json.JSONObject;

/**
 * Singleton that starts the InMobi SDK with the account id (FIRSTID), handing it the user's
 * consent for users located in the EEA.
 */
public class InMobiSdkManager extends AdSdkInitCallbacks {

    static InMobiSdkManager instance;

    private InMobiSdkManager() {
        TAG = "InMobiSdkManager ";
    }

    public static InMobiSdkManager getInstance() {
        if (instance == null) {
            synchronized (InMobiSdkManager.class) {
                if (instance == null) {
                    instance = new InMobiSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // For users outside the EEA the object stays empty, so no consent keys reach the SDK.
        JSONObject consent = new JSONObject();
        try {
            if (AsyncTaskManager.getInstance().isLocationEea(context)) {
                consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, AsyncTaskManager.getInstance().isAllowPersonalAds(context));
                consent.put("gdpr", "1");
            }
        } catch (Exception e) {
            // A failure while filling the consent is only printed; init still runs with whatever
            // keys were already put.
            e.printStackTrace();
        }
        InMobiSdk.init(context, FIRSTID, consent, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                // A null error means success; otherwise the error's message becomes the failure
                // reason.
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile(error.getMessage());
                }
            }
        });
    }
}
