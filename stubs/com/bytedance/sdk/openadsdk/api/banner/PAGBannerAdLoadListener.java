// Stand-in for the Pangle SDK's PAGBannerAdLoadListener (ad SDK, not served here).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
