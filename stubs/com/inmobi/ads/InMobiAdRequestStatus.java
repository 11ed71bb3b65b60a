// Stand-in for the InMobi SDK's InMobiAdRequestStatus (ad SDK, not served here): why a request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_FILL }

    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public StatusCode getStatusCode() {
        return StatusCode.NO_FILL;
    }
}
