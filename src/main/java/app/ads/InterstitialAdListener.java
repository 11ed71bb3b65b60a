package app.ads;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bidding.Ad;

/**
 * setTargeting here accepts null, unlike the controllers, which require non-null. onReward may
 * also pass null, so implementations must handle both.
 */
@MainThread
public interface InterstitialAdListener {

    /**
     * Passes the {@link Ad} targeting to use, or {@code null}.
     *
     * @param targeting An instance of {@link Ad}.
     */
    void setTargeting(@Nullable Ad targeting);

    /**
     * Callback method notifying that the ad failed.
     *
     * @param error Instance describing the failure.
     */
    void onAdFailedToLoad(@NonNull com.pubmatic.sdk.common.POBError error);

    /**
     * Callback notifying the user has performed some action.
     *
     * @param rewardInfo Instance of {@link RewardInfo} containing information about rewarded action.
     */
    void onReward(@Nullable RewardInfo rewardInfo);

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
