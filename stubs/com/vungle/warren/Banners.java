// Stand-in for the Vungle SDK's Banners (ad SDK, not served here): banners made from bid markup
// for their placement, each markup once.
package com.vungle.warren;

public class Banners {
    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize size) {
        return Vungle.canPlayAd(placementId, markup);
    }

    public static VungleBanner getBanner(String placementId, String markup, BannerAdConfig config, PlayAdCallback callback) {
        return Vungle.use(placementId, markup) ? new VungleBanner(Vungle.context, placementId, callback) : null;
    }
}
