// Stand-in for the ironSource SDK's InitializationListener (ad SDK, not served here).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
