// Stand-in for the Tapjoy SDK's TJPlacementVideoListener (ad SDK, not served here): a placement's video events.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String error);

    void onVideoComplete(TJPlacement placement);
}
