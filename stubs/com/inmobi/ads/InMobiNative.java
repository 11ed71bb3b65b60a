// Stand-in for the InMobi SDK's InMobiNative (ad SDK, not served here): loads a placement on the main
// looper; a placement id of 0 or less is not filled. The ad's parts come from the id: title
// "InMobi native <id>", a description, "Install", an icon URL (never fetched) and a primary view
// "InMobi media <id>" that reports the impression when attached to a window; an id ending in 1 has
// no primary view, one ending in 2 neither a primary view nor an icon.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final long placementId;
    private NativeAdEventListener listener;
    private boolean loaded, shown;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId > 0) {
                loaded = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId));
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("no fill for placement " + placementId));
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "InMobi native " + placementId : null;
    }

    public String getAdDescription() {
        return loaded ? "An InMobi ad for placement " + placementId : null;
    }

    public String getAdCtaText() {
        return loaded ? "Install" : null;
    }

    public String getAdIconUrl() {
        return loaded && placementId % 10 != 2 ? "https://cdn.inmobi.example/icon/" + placementId + ".png" : null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!loaded || placementId % 10 == 1 || placementId % 10 == 2) {
            return null;
        }
        TextView media = new PrimaryView(context);
        media.setText("InMobi media " + placementId);
        return media;
    }

    private class PrimaryView extends TextView {
        PrimaryView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!shown) {
                shown = true;
                main.post(() -> {
                    if (listener != null) {
                        listener.onAdImpression(InMobiNative.this);
                    }
                });
            }
        }
    }

    public void reportAdClickAndOpenLandingPage() {
        main.post(() -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
