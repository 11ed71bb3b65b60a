// Stand-in for the Amazon publisher SDK's DTBAdCallback (ad SDK, not served here): a bid's answer.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
