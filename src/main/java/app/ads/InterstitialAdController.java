package app.ads;

import androidx.annotation.NonNull;

import bidding.Ad;

/**
 * setTargeting and setAdEventListener both require non-null arguments, so a listener cannot be
 * cleared by passing null.
 */
public interface InterstitialAdController {
    /**
     * Sets the targeting of the interstitial ad.
     *
     * @param targeting Instance of {@link Ad} containing targeting parameters for interstitial ad request.
     */
    void setTargeting(@NonNull Ad targeting);

    /**
     * Displays an interstitial ad.
     */
    void show();

    /**
     * Set an ad event listener to interstitial ad.
     *
     * @param listener {@link InterstitialAdListener} to notify different interstitial ad events.
     */
    void setAdEventListener(@NonNull InterstitialAdListener listener);

    void destroy();
}
