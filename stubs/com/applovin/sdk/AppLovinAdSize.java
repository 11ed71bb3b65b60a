// Stand-in for the AppLovin SDK's AppLovinAdSize (ad SDK, not served here): the banner size, 50 dp high.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
