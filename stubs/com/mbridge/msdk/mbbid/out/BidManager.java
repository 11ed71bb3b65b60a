// Stand-in for the Mintegral SDK's BidManager (ad SDK, not served here): a client-side bid for a unit.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

/**
 * bid() answers on the main looper: a unit id that is empty or contains "nofill" fails; any other
 * gets a price of 500..5450 (thousandths, from the unit id's hash) and the token
 * "mtg-token:&lt;unitId&gt;", which is empty for a unit id containing "notoken".
 */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId == null ? "" : unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId.isEmpty() || unitId.contains("nofill")) {
                listener.onFailed("no fill for unit " + unitId);
                return;
            }
            String price = String.valueOf(500 + Math.abs(unitId.hashCode() % 4951));
            listener.onSuccessed(new BidResponsed(price, unitId.contains("notoken") ? "" : "mtg-token:" + unitId));
        });
    }
}
