package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.AsyncTaskManager;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that starts the Vungle SDK, applies consent and age flags, and keeps the bid token of
 * each placement that bids: ready once the SDK is started, dropped before its ad plays so that the
 * next bid gets a fresh one.
 */
public class VungleSdkManager extends AdSdkInitCallbacks {

    private static VungleSdkManager instance;

    public static VungleSdkManager getInstance() {
        if (instance == null) {
            synchronized (VungleSdkManager.class) {
                if (instance == null) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    private Context context;
    final Map<String, String> tokens = new HashMap<>();

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        this.context = context.getApplicationContext();
        Vungle.init(FIRSTID, this.context, new InitCallback() {
            @Override
            public void onSuccess() {
                updatePrivacyStates();
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleException exception) {
                OnInitFaile(exception.getLocalizedMessage());
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // Consent is set only for users located in the EEA.
        if (AsyncTaskManager.getInstance().isLocationEea(context)) {
            boolean allow = AsyncTaskManager.getInstance().isAllowPersonalAds(context);
            Vungle.updateConsentStatus(allow ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
        }
        Vungle.updateUserCoppaStatus(AgeRestrictionUtil.isAgeRestrictedUser());
    }

    public synchronized boolean isTokenReady(String placementId) {
        if (!isInit()) {
            return false;
        }
        if (!tokens.containsKey(placementId)) {
            String token = Vungle.getAvailableBidTokens(context, placementId, 0);
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            tokens.put(placementId, token);
        }
        return true;
    }

    public synchronized void removeToken(String placementId) {
        tokens.remove(placementId);
    }
}
