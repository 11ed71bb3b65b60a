/*
 * Connects the Tapjoy SDK through a singleton and supplies the user token used for bidding.
 * initPlatforSDK connects with FIRSTID. On success it applies EEA consent and reports init
 * success; on failure it reports init failure. getTapJoyToken caches the first non-empty token,
 * and updatePrivacyStates pushes the age restriction flag into the Tapjoy privacy policy.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.AsyncTaskManager;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyInitManager extends AdSdkInitCallbacks  {

    private static TapjoyInitManager instance;

    public static TapjoyInitManager getInstance() {
        if (instance == null) {
            synchronized (TapjoyInitManager.class) {
                if (instance == null) {
                    instance = new TapjoyInitManager();
                }
            }
        }
        return instance;
    }

    private volatile boolean canRequestVideo = true;

    private TapjoyInitManager() {
        TAG = "TapjoyInitManager ";
    }

    /**
     * Empty until a non-empty token is fetched; after that the cached value is returned without
     * asking the SDK again.
     */
    private String bidToken = "";

    public String getTapJoyToken(){
        // An empty result is not cached, so each call asks Tapjoy again until it returns a token.
        if(TextUtils.isEmpty(bidToken)) {
            bidToken = Tapjoy.getUserToken();
        }
        return bidToken;
    }



    @Override
    public void initPlatforSDK(Context context) {
        Hashtable<String, Object> connectFlags = new Hashtable();
        Tapjoy.connect(context, FIRSTID, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectFailure() {
                OnInitFaile("");
            }

            @Override
            public void onConnectSuccess() {

                boolean isLocationEea = AsyncTaskManager.getInstance().isLocationEea(context);
                boolean isAllowPersonalAds = AsyncTaskManager.getInstance().isAllowPersonalAds(context);
                TJPrivacyPolicy policy = Tapjoy.getPrivacyPolicy();

                // Consent is applied only after connecting, as "1" or "0" for EEA users; other
                // users keep the policy's current value.
                if(isLocationEea) {
                    if (isAllowPersonalAds) {
                        policy.setUserConsent("1");
                    } else {
                        policy.setUserConsent("0");
                    }
                }
                OnInitSuccess("");
            }
        });
    }

    public void setChildDirected(boolean isAgeRestrictedUser) {
        TJPrivacyPolicy policy = Tapjoy.getPrivacyPolicy();
        policy.setBelowConsentAge(isAgeRestrictedUser);
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeRestrictionUtil.isAgeRestrictedUser());
    }

    /**
     * Sent as the impression id in the bid request that TapjoyVideoAdapter builds.
     */
    public static final String IMPRESSION_ID = "Tapjoy Ad Impression";
}
