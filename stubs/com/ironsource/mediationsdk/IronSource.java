// Stand-in for the ironSource SDK's IronSource class (ad SDK, not served here): starts with an app
// key, loads one rewarded video through the manual listener and shows it. What the app key's
// waterfall serves comes from the key of the latest init, read as "name[:instanceId[:revenue]]":
// the loaded ad's instance id is the second part ("" when missing), its revenue the third (0 when
// unreadable; when missing, 0.50 to 5.45 from the name). A key whose name is empty or that holds
// "nofill" cannot be filled; one that holds "noshow" loads but fails to show. Consent and metadata
// are taken and ignored.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String appKey = "";
    private static LevelPlayRewardedVideoManualListener listener;
    private static AdInfo ready;

    public static void init(Context ctx, String key, InitializationListener initListener) {
        appKey = key == null ? "" : key;
        main.post(initListener::onInitializationComplete);
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener l) {
        listener = l;
    }

    public static void loadRewardedVideo() {
        final LevelPlayRewardedVideoManualListener l = listener;
        final String[] parts = appKey.split(":");
        main.post(() -> {
            if (parts[0].isEmpty() || appKey.contains("nofill")) {
                ready = null;
                l.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            ready = new AdInfo(parts.length > 1 ? parts[1] : "", revenue(parts));
            l.onAdReady(ready);
        });
    }

    private static double revenue(String[] parts) {
        try {
            return parts.length > 2 ? Double.parseDouble(parts[2]) : 0.5 + Math.floorMod(parts[0].hashCode(), 100) * 0.05;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return ready != null;
    }

    public static void showRewardedVideo() {
        final AdInfo info = ready;
        final LevelPlayRewardedVideoManualListener l = listener;
        ready = null;
        main.post(() -> {
            if (info == null || appKey.contains("noshow")) {
                l.onAdShowFailed(new IronSourceError(509, "No ads to show"), null);
                return;
            }
            l.onAdOpened(info);
            l.onAdRewarded(new Placement(), info);
            l.onAdClosed(info);
        });
    }

    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }
}
