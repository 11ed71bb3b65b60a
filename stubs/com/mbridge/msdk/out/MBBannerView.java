// Stand-in for the Mintegral SDK's MBBannerView (ad SDK, not served here): a banner view showing its unit.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * load() answers on the main looper: a unit id that is empty or contains "nofill" fails with no
 * fill, any other loads and logs its impression. A click (performClick) reports click, then leave
 * app.
 */
public class MBBannerView extends TextView {
    private MBridgeIds ids;
    private String unitId = "";
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            listener.onClick(ids);
            listener.onLeaveApp(ids);
        });
    }

    public void init(String placementId, String unitId) {
        this.unitId = unitId == null ? "" : unitId;
        this.ids = new MBridgeIds(placementId, this.unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId.isEmpty() || unitId.contains("nofill")) {
                listener.onLoadFailed(ids, "no fill for unit " + unitId);
                return;
            }
            setText("Mintegral banner " + unitId);
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }
}
