// Stand-in for the Amazon publisher SDK's DTBAdSize (ad SDK, not served here): the slot to bid for.
package com.amazon.device.ads;

public class DTBAdSize {
    final String slotUUID;

    DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID == null ? "" : slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
