// Stand-in for the Tapjoy SDK's TJPlacement (ad SDK, not served here): one placement's full-screen
// content. A request needs a connection and a placement name; a bidding placement (one given auction
// data) needs the bid's "id" and "ext_data"; a name containing "nofill" gets no content. A show
// reports shown, the video played through, and dismissed a second later; clickLast() clicks it.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class TJPlacement {
    /** The placement last requested or shown. */
    public static TJPlacement last;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean available;
    private boolean ready;
    /** The auction data it was given, null for a placement that is not bid on. */
    public HashMap<String, String> auctionData;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name == null ? "" : name;
        this.listener = listener;
    }

    public void setMediationName(String mediationName) {
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public void requestContent() {
        last = this;
        String auction = auctionData == null ? "" : " with auction data " + auctionData;
        System.out.println("Tapjoy: placement \"" + name + "\" requests content" + auction);
        main.post(() -> {
            String error = !Tapjoy.isConnected() ? "Tapjoy is not connected"
                    : name.isEmpty() ? "no placement name"
                    : auctionData != null && !(auctionData.containsKey("id") && auctionData.containsKey("ext_data"))
                    ? "bidding placement " + name + " has no auction data" : null;
            if (error != null) {
                System.out.println("Tapjoy: request failed: " + error);
                listener.onRequestFailure(this, new TJError(error));
                return;
            }
            available = !name.contains("nofill");
            listener.onRequestSuccess(this);
            if (available) {
                ready = true;
                listener.onContentReady(this);
            }
        });
    }

    public boolean isContentAvailable() {
        return available;
    }

    public boolean isContentReady() {
        return ready;
    }

    public void showContent() {
        last = this;
        ready = false;
        String auction = auctionData == null ? "" : " for auction " + auctionData.get("id");
        System.out.println("Tapjoy: showing placement \"" + name + "\"" + auction);
        main.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
        });
        main.postDelayed(() -> listener.onContentDismiss(this), 1000);
    }

    /** Clicks the content last requested or shown (what a user's tap would do). */
    public static void clickLast() {
        last.listener.onClick(last);
    }
}
