/*
 * Controls a banner ad: targeting, optional ad and video event listeners, an auto-refresh interval
 * in seconds, and destroy.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bidding.Ad;

public interface BannerController {
    void setTargeting(@NonNull Ad targeting);

    void setAdEventListener(@Nullable AdEventListener listener);

    void setVideoEventListener(@Nullable VideoAdEventListener listener);

    void setAutoRefreshInterval(int seconds);

    void destroy();
}
