package app.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * adView and error are declared non-null; only the click URL may be null, so that is the one value
 * implementations must check.
 */
public interface BannerAdCallback {

    /**
     * This callback will be triggered when the ad view is ready to show
     *
     * @param adView Reference of banner view.
     */
    void onAdViewReady(@NonNull View adView);

    /**
     * Callback method called when the banner ad fails to render
     *
     * @param error Instance describing the reason for failure.
     */
    void onRenderFailed(@NonNull com.pubmatic.sdk.common.POBError error);

    /**
     * This callback will be triggered when the banner ad is clicked.
     *
     * @param embeddedBrowserUrl URL of the click, or {@code null}.
     */
    void onAdClickedUrl(@Nullable String embeddedBrowserUrl);
}
