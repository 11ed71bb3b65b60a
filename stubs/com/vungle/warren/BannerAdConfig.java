// Stand-in for the Vungle SDK's BannerAdConfig (ad SDK, not served here): a banner's size.
package com.vungle.warren;

public class BannerAdConfig {
    AdConfig.AdSize adSize;

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
