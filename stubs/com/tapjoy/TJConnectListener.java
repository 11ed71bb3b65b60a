// Stand-in for the Tapjoy SDK's TJConnectListener (ad SDK, not served here): the answer to Tapjoy.connect.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectFailure();

    void onConnectSuccess();
}
