// Stand-in for the Amazon publisher SDK's DTBAdInterstitialListener (ad SDK, not served here).
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onVideoCompleted(View view);

    void onAdClosed(View view);
}
