package com.jh.adapters;

import android.content.Context;

import com.common.common.BaseActivityHelper;
import com.ironsource.mediationsdk.IronSource;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.AsyncTaskManager;

/**
 * Singleton that starts the ironSource SDK (platform 647) and pushes consent and age to it.
 */
public class MultiSdkManager extends AdSdkInitCallbacks {

    public interface InitSuccessListener {
        void onInitSuccess();
    }

    private static MultiSdkManager instance;

    public static MultiSdkManager getInstance() {
        if (instance == null) {
            synchronized (MultiSdkManager.class) {
                if (instance == null) {
                    instance = new MultiSdkManager();
                }
            }
        }
        return instance;
    }

    private MultiSdkManager() {
        TAG = "MultiSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        updatePrivacyStates();
        IronSource.init(context, FIRSTID, () -> OnInitSuccess(""));
    }

    /**
     * Demand mode (online setting "ironsource_demand_mode" = "1"): ironSource serves another
     * mediation only, so its own rewarded adapter requests nothing.
     */
    public boolean isDemandMode() {
        return "1".equals(BaseActivityHelper.getOnlineConfigParams("ironsource_demand_mode"));
    }

    /**
     * Starts ironSource with the requesting adapter's app key (the SDK answers at once when it
     * already runs with that key), then runs the listener.
     */
    public void initIronsourceJhSDK(Context ctx, String appKey, InitSuccessListener listener) {
        IronSource.init(ctx, appKey, () -> {
            OnInitSuccess("");
            listener.onInitSuccess();
        });
    }

    @Override
    public void updatePrivacyStates() {
        Context ctx = com.common.common.UserApp.curApp();
        // Consent is set only for users located in the EEA.
        if (AsyncTaskManager.getInstance().isLocationEea(ctx)) {
            IronSource.setConsent(AsyncTaskManager.getInstance().isAllowPersonalAds(ctx));
        }
        IronSource.setMetaData("is_child_directed", String.valueOf(AgeRestrictionUtil.isAgeRestrictedUser()));
    }
}
