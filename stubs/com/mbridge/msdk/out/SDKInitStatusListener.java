// Stand-in for the Mintegral SDK's SDKInitStatusListener (ad SDK, not served here).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
