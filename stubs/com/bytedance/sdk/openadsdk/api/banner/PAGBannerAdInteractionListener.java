// Stand-in for the Pangle SDK's PAGBannerAdInteractionListener (ad SDK, not served here).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdClicked();

    void onAdShowed();

    void onAdDismissed();
}
