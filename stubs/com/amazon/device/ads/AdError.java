// Stand-in for the Amazon publisher SDK's AdError (ad SDK, not served here): why a bid failed.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
