// Stand-in for the VAST video renderer (a renderer, not served here): a reward video loads when the
// VAST XML it is given parses and holds a MediaFile with a URL (nothing is fetched), may be loaded
// again up to twice after a failure, and shows: display, reward, complete, close.
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reward video is ready when its VAST XML parses and its first MediaFile has non-blank text; load
 * answers on the main looper, shouldRetry is true twice then false; show consumes readiness,
 * posting display, reward, complete and close, or a show error.
 */
public class VastSdk {
    public interface VastLoadListener {
        void onAdLoad();

        void onAdFail();
    }

    public interface VastVideoListener {
        void onClick();

        void onClose();

        void onDisplay();

        void onReward();

        void onComplete();

        void onShowError();
    }

    public static class VastRewardVideo {
        private static final int MAX_RETRIES = 2;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String vastXml;
        private VastVideoListener videoListener;
        private boolean ready;
        private int retries;

        public VastRewardVideo(Context ctx, String vastXml, int adzType, int platId) {
            this.vastXml = vastXml;
        }

        public void setVideoListener(VastVideoListener listener) {
            videoListener = listener;
        }

        public void load(VastLoadListener listener) {
            ready = !mediaFile().isEmpty();
            main.post(ready ? listener::onAdLoad : listener::onAdFail);
        }

        private String mediaFile() {
            try {
                NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(vastXml.getBytes(StandardCharsets.UTF_8)))
                        .getElementsByTagName("MediaFile");
                return files.getLength() == 0 ? "" : files.item(0).getTextContent().trim();
            } catch (Exception e) {
                return "";
            }
        }

        public boolean shouldRetry() {
            return retries++ < MAX_RETRIES;
        }

        public boolean isReady() {
            return ready;
        }

        public void show() {
            final boolean shown = ready;
            ready = false;
            main.post(() -> {
                if (!shown) {
                    videoListener.onShowError();
                    return;
                }
                videoListener.onDisplay();
                videoListener.onReward();
                videoListener.onComplete();
                videoListener.onClose();
            });
        }

        public void destroy() {
            ready = false;
        }
    }
}
