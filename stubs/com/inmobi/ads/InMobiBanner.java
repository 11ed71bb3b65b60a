// Stand-in for the InMobi SDK's InMobiBanner (ad SDK, not served here): a view that loads a placement
// (at once or through its preload manager: preload = fetch with the bid, then load) and answers on the
// main looper; a placement id of 0 or less is not filled. Once loaded it shows "InMobi banner <id>",
// reports its impression when attached to a window, and a click on it.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

public class InMobiBanner extends TextView {
    public enum AnimationType { ANIMATION_OFF }

    public class PreloadManager {
        public void preload() {
            main.post(() -> {
                fetched = placementId > 0;
                if (listener == null) {
                    return;
                }
                if (fetched) {
                    listener.onAdFetchSuccessful(InMobiBanner.this, new AdMetaInfo(placementId));
                } else {
                    listener.onAdFetchFailed(InMobiBanner.this, noFill());
                }
            });
        }

        public void load() {
            main.post(InMobiBanner.this::finishLoad);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PreloadManager preloadManager = new PreloadManager();
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean fetched, loaded, shown;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this, new HashMap<>());
            }
        });
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    /** May be called off the main thread. */
    public void load() {
        main.post(() -> {
            fetched = placementId > 0;
            finishLoad();
        });
    }

    private void finishLoad() {
        if (listener == null) {
            return;
        }
        if (fetched) {
            loaded = true;
            setText("InMobi banner " + placementId);
            listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId));
        } else {
            listener.onAdLoadFailed(this, noFill());
        }
    }

    private InMobiAdRequestStatus noFill() {
        return new InMobiAdRequestStatus("no fill for placement " + placementId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !shown) {
            shown = true;
            main.post(() -> {
                if (listener != null) {
                    listener.onAdImpression(this);
                }
            });
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
