// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (ad SDK, not served here).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
