// Stand-in for the InMobi SDK's SdkInitializationListener (ad SDK, not served here): told when the
// start ends, with null or the error.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
