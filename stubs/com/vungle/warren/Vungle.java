// Stand-in for the Vungle SDK's Vungle class (ad SDK, not served here): starts with an app id,
// loads and plays full-screen ads by placement id, hands out bid tokens, and plays bid markup made
// for the placement. A placement that is empty or contains "nofill" cannot be filled.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    static Context context;
    static Consent consent;
    static boolean coppa;
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();
    private static final Set<String> played = new HashSet<>();
    private static int tokens;
    private static String showingId;
    private static PlayAdCallback showing;
    private static boolean clicked;

    static void post(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }

    static boolean canFill(String placementId) {
        return placementId != null && !placementId.isEmpty() && !placementId.contains("nofill");
    }

    public static void init(String appId, Context ctx, InitCallback callback) {
        context = ctx;
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException("app id is empty"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        }, 0);
    }

    public static void updateConsentStatus(Consent status, String version) {
        consent = status;
    }

    public static void updateUserCoppaStatus(boolean isUserCoppa) {
        coppa = isUserCoppa;
    }

    public static String getAvailableBidTokens(Context ctx, String placementId, int size) {
        return initialized && placementId != null && !placementId.isEmpty() ? "token:" + placementId + ":" + (++tokens) : null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException("Vungle is not initialized"));
            } else if (!canFill(placementId)) {
                callback.onError(placementId, new VungleException("no fill for placement " + placementId));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        }, 0);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /** True for bid markup made for this placement that has not been played yet. */
    public static boolean canPlayAd(String placementId, String markup) {
        return initialized && canFill(placementId) && markup != null
                && markup.startsWith("markup:" + placementId + ":") && !played.contains(markup);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        play(placementId, loaded.remove(placementId), callback);
    }

    public static void playAd(String placementId, String markup, AdConfig config, PlayAdCallback callback) {
        play(placementId, use(placementId, markup), callback);
    }

    /** Marks the markup as played; false when it cannot be played. */
    static boolean use(String placementId, String markup) {
        return canPlayAd(placementId, markup) && played.add(markup);
    }

    /** The ad is on screen for a second: started and viewed, then ended. */
    private static void play(String placementId, boolean ok, PlayAdCallback callback) {
        if (!ok) {
            post(() -> callback.onError(placementId, new VungleException("no ad to play for " + placementId)), 0);
            return;
        }
        post(() -> {
            showingId = placementId;
            showing = callback;
            clicked = false;
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }, 0);
        post(() -> {
            showing = null;
            callback.onAdEnd(placementId, true, clicked);
            callback.onAdEnd(placementId);
        }, 1000);
    }

    /** A click on the full-screen ad now on screen, as the user would make it. */
    public static void clickLast() {
        if (showing != null) {
            clicked = true;
            showing.onAdClick(showingId);
        }
    }
}
