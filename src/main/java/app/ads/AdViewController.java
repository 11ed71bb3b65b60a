package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bidding.Ad;
import bidding.AdViewListener;

/**
 * The listener may be null but targeting may not; pauseAd and destroy take no arguments.
 */
public interface AdViewController {
    /**
     * Set listener to receive events from view
     *
     * @param adViewListener {@link AdViewListener} reference
     */
    void setListener(@Nullable AdViewListener adViewListener);

    /**
     * Set predefined targeting
     *
     * @param targeting instance of {@link Ad}
     */
    void setTargeting(@NonNull Ad targeting);

    /**
     * Pause the ad.
     */
    void pauseAd();

    void destroy();
}
