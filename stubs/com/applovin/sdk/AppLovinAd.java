// Stand-in for the AppLovin SDK's AppLovinAd (ad SDK, not served here): the ad a listener hears of.
package com.applovin.sdk;

public interface AppLovinAd {
}
