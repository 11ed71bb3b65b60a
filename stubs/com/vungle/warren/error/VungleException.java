// Stand-in for the Vungle SDK's VungleException (ad SDK, not served here): why a load or play failed.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
