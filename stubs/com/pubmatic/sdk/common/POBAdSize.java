// Stand-in for the PubMatic SDK's POBAdSize (ad SDK, not served here): the one size the banner asks for.
package com.pubmatic.sdk.common;

public class POBAdSize {
    public static final POBAdSize qeI = new POBAdSize();
}
