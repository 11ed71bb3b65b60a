// Stand-in for the PubMatic SDK's error (ad SDK, not served here; the files also call it POBError): a code and a message.
package com.pubmatic.sdk.common;

public class pF_2 {
    private final int code;
    private final String message;

    public pF_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int pF() {
        return code;
    }

    public String qeI() {
        return message;
    }
}
