package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBError;
import admodel.AdResponse;

/**
 * Loader that receives bids.
 *
 * @param <T> the concrete type of {@link Ad} this loader returns
 */
public interface BidLoader<T extends Ad> {

    /**
     * Sets the callback that will be called when the bids is done.
     */
    void setCallback(LoadCallback<T> callback);

    /**
     * Sets the bid to the object, may be null.
     */
    void onBidReady(@Nullable AdResponse<T> bid);

    /**
     * Callback for the load result.
     */
    interface LoadCallback<T extends Ad> {

        /**
         * Both callbacks take non-null arguments, so a null bid given to onBidReady cannot be
         * reported through onSuccess.
         */
        void onError(@NonNull POBError adError);

        void onSuccess(@NonNull AdResponse<T> ad);
    }
}
