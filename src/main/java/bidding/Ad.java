/*
 * Describes one bid's creative: its size, duration, identifiers, markup and extension data, video
 * and skip flags, and a resize that may return null.
 */
package bidding;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The impression interface for the bid.
 */
public interface Ad {

    int getDuration();

    @Nullable
    String getId();

    int getHeight();

    int getWidth();

    @Nullable
    String getBundle();

    @Nullable
    JSONObject getExtension();

    @Nullable
    String getMarkup();

    @Nullable
    Ad resize(int width, int height);

    boolean isVideo();

    boolean isSkippable();

}
