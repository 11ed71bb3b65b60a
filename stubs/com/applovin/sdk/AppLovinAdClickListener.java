// Stand-in for the AppLovin SDK's AppLovinAdClickListener (ad SDK, not served here).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
