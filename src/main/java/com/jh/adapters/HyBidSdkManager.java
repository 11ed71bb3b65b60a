/*
 * Starts the HyBid SDK through the shared init flow of AdSdkInitCallbacks: initPlatforSDK passes
 * the token and the application object to HyBid and turns its one finished callback into the
 * base's success or failure report.
 */
package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import net.pubnative.lite.sdk.HyBid;

/**
 * Singleton that starts the HyBid SDK with the app token (FIRSTID).
 */
public class HyBidSdkManager extends AdSdkInitCallbacks {

    static HyBidSdkManager instance;

    private HyBidSdkManager() {
        TAG = "HyBidSdkManager ";
    }

    public static HyBidSdkManager getInstance() {
        if (instance == null) {
            synchronized (HyBidSdkManager.class) {
                if (instance == null) {
                    instance = new HyBidSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // HyBid.initialize takes an Application, so the context's application context is cast to
        // one; the result arrives later in the listener, not as a return value.
        HyBid.initialize(FIRSTID, (Application) context.getApplicationContext(), new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean success) {
                if (success) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile("HyBid init failed, app token: " + FIRSTID);
                }
            }
        });
    }
}
