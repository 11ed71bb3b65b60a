/*
 * Starts the Mintegral SDK, which needs two ids. initSDK takes the app key from the
 * comma-separated ids before the base flow runs, and initPlatforSDK sets EEA consent, then inits
 * with the app id and key and reports the callback result. The context kept in initPlatforSDK is
 * what updatePrivacyStates later uses to push the age-restriction flag.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.AsyncTaskManager;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

/**
 * Singleton that starts the Mintegral SDK with the ids "appId,appKey[,...]" and applies the consent
 * and age-restriction flags.
 */
public class MintegralSdkManager extends AdSdkInitCallbacks {

    private static MintegralSdkManager instance;

    public static MintegralSdkManager getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkManager.class) {
                if (instance == null) {
                    instance = new MintegralSdkManager();
                }
            }
        }
        return instance;
    }

    private String appKey = "";
    private Context context;

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    @Override
    public void initSDK(Context ctx, String ids, SdkInitCallback callback) {
        // The app key is the second id; FIRSTID (the app id) is kept by the base.
        String[] parts = ids == null ? new String[0] : ids.split(",");
        // The key is taken only while isInit() is false and only when a second id exists: for ids
        // "a,b" appKey becomes "b", while for "a" alone it stays empty.
        if (!isInit() && parts.length > 1) {
            appKey = parts[1];
        }
        super.initSDK(ctx, ids, callback);
    }

    @Override
    public void initPlatforSDK(Context context) {
        this.context = context;
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Consent is set only for users located in the EEA.
        if (AsyncTaskManager.getInstance().isLocationEea(context)) {
            sdk.setConsentStatus(context, AsyncTaskManager.getInstance().isAllowPersonalAds(context)
                    ? MBridgeConstans.IS_SWITCH_ON : MBridgeConstans.IS_SWITCH_OFF);
        }
        sdk.init(sdk.getMBConfigurationMap(FIRSTID, appKey), context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String errorMsg) {
                OnInitFaile(errorMsg);
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // context is null until initPlatforSDK has run, and that null is what setCoppaStatus then
        // receives.
        MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(context, AgeRestrictionUtil.isAgeRestrictedUser());
    }
}
