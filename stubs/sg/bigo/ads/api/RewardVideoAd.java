// Stand-in for the Bigo Ads SDK's RewardVideoAd (ad SDK, not served here): a loaded slot that
// expires an hour after loading, bids at a price made from the slot (500..5450; a slot containing
// "nobid" has no bid), and shows as opened, impression, rewarded, closed.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAd implements Ad {
    private static final long LIFETIME_MS = 60 * 60 * 1000;
    private static RewardVideoAd lastShown;

    private final String slotId;
    private final long loadedAt = SystemClock.uptimeMillis();
    private RewardAdInteractionListener listener;

    RewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public boolean isExpired() {
        return SystemClock.uptimeMillis() - loadedAt >= LIFETIME_MS;
    }

    public AdBid getBid() {
        return slotId.contains("nobid") ? null : new AdBid(slotId, 500 + Math.floorMod(slotId.hashCode(), 100) * 50);
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        lastShown = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdRewarded();
            listener.onAdClosed();
        });
    }

    /** Simulates the user's click on the ad shown last. */
    public static void clickLast() {
        lastShown.listener.onAdClicked();
    }

    public void destroy() {
        listener = null;
    }
}
