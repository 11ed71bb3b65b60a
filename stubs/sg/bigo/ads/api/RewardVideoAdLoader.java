// Stand-in for the Bigo Ads SDK's RewardVideoAdLoader (ad SDK, not served here): loads a slot on the
// main looper; an empty slot or one containing "nofill" is not filled.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAdLoader {
    private AdLoadListener<RewardVideoAd> listener;

    public static class Builder {
        private final RewardVideoAdLoader loader = new RewardVideoAdLoader();

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            loader.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return loader;
        }
    }

    public void loadAd(RewardVideoAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.slotId) || request.slotId.contains("nofill")) {
                listener.onError(new AdError("no fill for slot " + request.slotId));
            } else {
                listener.onAdLoaded(new RewardVideoAd(request.slotId));
            }
        });
    }
}
