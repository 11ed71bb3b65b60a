package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.jh.utils.AsyncTaskManager;

/**
 * Builds the AdMob ad requests: a user in the EEA who has not allowed personal ads gets
 * non-personalised ads ("npa" = "1").
 */
public class AdRequestFactory {

    private static final AdRequestFactory instance = new AdRequestFactory();

    public static AdRequestFactory getInstance() {
        return instance;
    }

    /**
     * @param extras network extras to send with the request, or null
     */
    public AdRequest getRequest(Context ctx, Bundle extras) {
        Bundle networkExtras = extras == null ? new Bundle() : extras;
        if (AsyncTaskManager.getInstance().isLocationEea(ctx) && !AsyncTaskManager.getInstance().isAllowPersonalAds(ctx)) {
            networkExtras.putString("npa", "1");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(networkExtras).build();
    }
}
