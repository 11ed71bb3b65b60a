// Stand-in for the Amazon publisher SDK's DTBAdResponse (ad SDK, not served here): a bid for a slot,
// whose price point is one of "t1" to "t4" chosen by the slot id and whose bid info names the slot.
package com.amazon.device.ads;

public class DTBAdResponse {
    final String pricePoint;
    final String bidInfo;

    DTBAdResponse(String slot) {
        pricePoint = "t" + (1 + Math.floorMod(slot.hashCode(), 4));
        bidInfo = "aps-bid:" + slot;
    }
}
