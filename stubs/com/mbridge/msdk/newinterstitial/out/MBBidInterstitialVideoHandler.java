// Stand-in for the Mintegral SDK's MBBidInterstitialVideoHandler (ad SDK, not served here): a bid interstitial's load and show.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * loadFromBid answers on the main looper: a token made for this unit ("mtg-token:&lt;unitId&gt;")
 * loads, any other fails. A show of a loaded ad reports shown, video complete, then closed; a
 * show without one fails.
 */
public class MBBidInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        handler.post(() -> {
            if (!("mtg-token:" + unitId).equals(token)) {
                listener.onResourceLoadFail(ids, "invalid bid token " + token);
                return;
            }
            listener.onLoadCampaignSuccess(ids);
            ready = true;
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        handler.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "no ad ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo());
        });
    }
}
