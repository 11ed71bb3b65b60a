package app.ads;

import androidx.annotation.MainThread;

import com.pubmatic.sdk.common.POBDataType;

/**
 * Each video event arrives as a single enum-typed value, on the main thread.
 */
@MainThread
public interface VideoAdEventListener {

    /**
     * This callback will be called when video event occurs.
     */
    void onVideoAdEvent(POBDataType.POBVideoAdEventType eventType);
}
