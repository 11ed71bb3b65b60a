package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import com.pubmatic.sdk.common.POBError;
import admodel.AdResponse;

/**
 * This interface defines the callbacks invoked during
 * response processing workflow.
 *
 * @param <T> the concrete type of ad returned by this response adapter
 */
public interface ResponseHandler<T extends Ad> {

    /**
     * Sets the interface to receive callback on response result.
     *
     * @param listener listener to receive result
     */
    void setCallback(@NonNull ResultListener<T> listener);

    /**
     * Processes and send the response of this type of ad type.
     *
     * @param adRawResponse raw response that was received from the ad server.
     *                      It could be null.
     */
    void onResponse(@Nullable JSONObject adRawResponse);

    /**
     * Interface to listen adserver response callbacks.
     *
     * @param <T> Response specification type.
     */
    interface ResultListener<T extends Ad> {

        /**
         * Received valid ad response.
         *
         * @param adResponse An instance of ad response for specific spec.
         */
        void onSuccess(@NonNull AdResponse<T> adResponse);

        /**
         * Failed to load ad response.
         *
         * @param error Ad server error.
         */
        void onFailure(@NonNull POBError error);
    }
}
