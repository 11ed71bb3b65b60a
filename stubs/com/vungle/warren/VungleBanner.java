// Stand-in for the Vungle SDK's VungleBanner (ad SDK, not served here): a view showing
// "Vungle banner <placement>" that reports started and viewed once on screen, and its clicks.
package com.vungle.warren;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class VungleBanner extends TextView {
    private final String placementId;
    private PlayAdCallback callback;
    private boolean viewed;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setText("Vungle banner " + placementId);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onAdClick(placementId);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (callback != null && !viewed) {
                viewed = true;
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
            }
        });
    }

    public void destroyAd() {
        callback = null;
    }
}
