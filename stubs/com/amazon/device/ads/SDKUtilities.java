// Stand-in for the Amazon publisher SDK's SDKUtilities (ad SDK, not served here): reads a bid.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }
}
