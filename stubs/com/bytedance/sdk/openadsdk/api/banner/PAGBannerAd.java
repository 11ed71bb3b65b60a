// Stand-in for the Pangle SDK's PAGBannerAd (ad SDK, not served here): loads a placement on the
// main looper once the SDK has started (an empty placement or one containing "nofill" is not
// filled), prices it from the placement (500..5450, in thousandths, under "price" of the media
// extra info), and hands out a real view that reports shown when first attached and clicked on click.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public class PAGBannerAd {
    private final String placementId;
    private BannerView view;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String placementId, PAGBannerSize size) {
        this.placementId = placementId;
        view = new BannerView(PAGSdk.context, this);
        view.setText("Pangle banner " + placementId + " " + size.width + "x" + size.height);
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.context == null) {
                listener.onError(4001, "sdk not started");
            } else if (TextUtils.isEmpty(placementId) || placementId.contains("nofill")) {
                listener.onError(20001, "no fill for placement " + placementId);
            } else {
                listener.onAdLoaded(new PAGBannerAd(placementId, request.size));
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", 500 + Math.floorMod(placementId.hashCode(), 100) * 50);
        return info;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        view = null;
    }

    /** The banner's view: shown when first attached to a window, clicked on click. */
    public static class BannerView extends TextView {
        private final PAGBannerAd ad;
        private boolean shown;

        BannerView(Context context, PAGBannerAd ad) {
            super(context);
            this.ad = ad;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (ad.listener != null && !shown) {
                shown = true;
                ad.listener.onAdShowed();
            }
        }

        @Override
        public boolean performClick() {
            super.performClick();
            if (ad.listener != null) {
                ad.listener.onAdClicked();
            }
            return true;
        }
    }
}
