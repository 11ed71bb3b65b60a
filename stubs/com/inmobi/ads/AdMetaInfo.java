// Stand-in for the InMobi SDK's AdMetaInfo (ad SDK, not served here): what a filled ad says about
// itself; its bid comes from the placement id: 500 + (id % 50) * 100, so 123 bids 2800.
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;

    AdMetaInfo(long placementId) {
        bid = 500 + placementId % 50 * 100;
    }

    public double getBid() {
        return bid;
    }
}
