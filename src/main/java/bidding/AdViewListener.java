package bidding;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBError;

/**
 * Callbacks are expected on the main thread, so implementations may update views directly.
 */
@MainThread
public interface AdViewListener {

    /**
     * @param adView object in which ad is rendered
     * @param bid used to load the ad
     */
    void onAdRendered(@NonNull View adView, @Nullable Ad bid);

    void onAdFailed(@NonNull POBError adError);

    void onAdClicked();

    void onAdLoaded();

    void onProgress(int time);

    void onAdExpired();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
