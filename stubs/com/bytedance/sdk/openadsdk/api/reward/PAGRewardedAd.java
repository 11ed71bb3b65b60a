// Stand-in for the Pangle SDK's PAGRewardedAd (ad SDK, not served here): loads a placement on the
// main looper (an empty placement or one containing "nofill" is not filled), prices it from the
// placement (500..5450, in thousandths, under "price" of the media extra info), and shows it as
// shown, rewarded (a placement containing "noreward" fails the reward), dismissed. The auction's
// outcome is logged under the tag "Pangle".
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PAGRewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static PAGRewardedAd lastShown;

    private final String placementId;
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId) || placementId.contains("nofill")) {
                listener.onError(20001, "no fill for placement " + placementId);
            } else {
                listener.onAdLoaded(new PAGRewardedAd(placementId));
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", 500 + Math.floorMod(placementId.hashCode(), 100) * 50);
        return info;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        lastShown = this;
        MAIN.post(() -> {
            listener.onAdShowed();
            if (placementId.contains("noreward")) {
                listener.onUserEarnedRewardFail(30001, "reward not verified for " + placementId);
            } else {
                listener.onUserEarnedReward(new PAGRewardItem());
            }
            listener.onAdDismissed();
        });
    }

    /** Simulates the user's click on the ad shown last. */
    public static void clickLast() {
        lastShown.listener.onAdClicked();
    }

    public void win(double auctionPrice) {
        Log.i("Pangle", "win " + placementId + " " + auctionPrice);
    }

    public void loss(double auctionPrice, String lossReason, String winBidder) {
        Log.i("Pangle", "loss " + placementId + " " + auctionPrice + " " + lossReason);
    }
}
