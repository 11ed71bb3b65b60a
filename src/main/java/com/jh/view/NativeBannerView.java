package com.jh.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A native ad laid out as a banner, in one row: the media view (render type 1) or a plain
 * placeholder for the icon (render type 0: the icon URL is not fetched), the title over the
 * description, and the call-to-action. The row goes into the ad's own layout when one is given.
 * render() reports on the main looper, and reports nothing once setTimeOut() was called.
 */
public class NativeBannerView extends FrameLayout {

    public interface NativeBannerRenderListener {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        void onRenderFail(String msg);
    }

    public static class NativeBannerViewBuilder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private View mediaView;
        private String mediaUrl;
        private int mediaW;
        private String title;
        private String desc;
        private String ctaText;

        public NativeBannerViewBuilder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public NativeBannerViewBuilder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeBannerViewBuilder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public NativeBannerViewBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        /** The media view's width in pixels (its own width when not set). */
        public NativeBannerViewBuilder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public NativeBannerViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NativeBannerViewBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NativeBannerViewBuilder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        /** Arrangements of a richer layout: the plain row has one, so these change nothing. */
        public NativeBannerViewBuilder setMediaLayoutType(int mediaLayoutType) {
            return this;
        }

        public NativeBannerViewBuilder setFixType(int fixType) {
            return this;
        }

        public NativeBannerView build(Context ctx) {
            return new NativeBannerView(ctx, this);
        }
    }

    private final NativeBannerViewBuilder ad;
    private boolean timeOut;

    private NativeBannerView(Context ctx, NativeBannerViewBuilder ad) {
        super(ctx);
        this.ad = ad;
    }

    /** A render not yet reported is dropped. */
    public void setTimeOut() {
        timeOut = true;
    }

    public void render(final NativeBannerRenderListener listener) {
        final String error = layOut();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (timeOut) {
                    return;
                }
                if (error == null) {
                    listener.onRenderSuccess(NativeBannerView.this);
                } else {
                    listener.onRenderFail(error);
                }
            }
        });
    }

    /** Lays the ad out; returns why it cannot, or null. */
    private String layOut() {
        Context ctx = getContext();
        int iconSize = (int) (50 * ctx.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (ad.renderType == 1 && ad.mediaView != null) {
            row.addView(ad.mediaView, new LinearLayout.LayoutParams(ad.mediaW > 0 ? ad.mediaW : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        } else if (ad.renderType == 0 && !TextUtils.isEmpty(ad.mediaUrl)) {
            View icon = new View(ctx);
            icon.setBackgroundColor(Color.LTGRAY);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        } else {
            return "no media for render type " + ad.renderType;
        }
        if (TextUtils.isEmpty(ad.title)) {
            return "no title";
        }
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(ad.title));
        if (!TextUtils.isEmpty(ad.desc)) {
            texts.addView(text(ad.desc));
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(ad.ctaText)) {
            row.addView(text(ad.ctaText));
        }
        ViewGroup layout = ad.nativeAdLayout != null ? ad.nativeAdLayout : this;
        layout.addView(row, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (layout != this) {
            addView(layout);
        }
        return null;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        return view;
    }
}
