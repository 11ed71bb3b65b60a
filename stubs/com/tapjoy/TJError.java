// Stand-in for the Tapjoy SDK's TJError (ad SDK, not served here): why a placement's request failed.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
