// Stand-in for the Amazon publisher SDK's DTBAdRequest (ad SDK, not served here): bids for its slot
// and answers on the main looper; a slot that is empty or holds "nofill" gets no bid.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        size = sizes[0];
    }

    public void loadAd(DTBAdCallback callback) {
        final String slot = size.slotUUID;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.isEmpty() || slot.contains("nofill")) {
                callback.onFailure(new AdError("no bid for slot " + slot));
            } else {
                callback.onSuccess(new DTBAdResponse(slot));
            }
        });
    }
}
