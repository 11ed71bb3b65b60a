package app.ads;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import bidding.Ad;

/**
 * Rewards arrive here as an Ad, not a RewardInfo. onAdRendered has no counterpart in the
 * interstitial listener.
 */
@MainThread
public interface AdEventListener {

    /**
     * Callback notifying that a reward was earned.
     */
    void onRewardEarned(Ad rewardInfo);

    /**
     * Callback notifying that the ad failed.
     *
     * @param error Instance describing the failure.
     */
    void onAdFailedToLoad(@NonNull com.pubmatic.sdk.common.POBError error);

    /**
     * This callback will be called when the ad is rendered.
     */
    void onAdRendered();

    /**
     * This callback will be called when the ad is clicked.
     */
    void onAdClicked();

    /**
     * This callback will be called when the ad has expired.
     */
    void onAdExpired();

    /**
     * This callback will be called when the ad is loaded.
     */
    void onAdLoaded();

    /**
     * This callback will be called when the ad is shown.
     */
    void onAdShown();

    /**
     * This callback will be called when the ad is dismissed.
     */
    void onAdDismissed();
}
