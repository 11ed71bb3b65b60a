package bidding;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBError;
import admodel.AdResponse;

/**
 * This interface defines the callbacks invoked during the
 * bidding process for a given ad slot.
 *
 * @param <T> the concrete type of ad returned by this bidder
 */
@MainThread
public interface BidderListener<T extends Ad> {

    /**
     * Invoked when bidder successfully retrieves an ad.
     *
     * @param bidder     The bidder upon which this event occurs.
     * @param adResponse The result of the bidding event.
     */
    void onLoadSuccess(@NonNull Bidder<T> bidder, @NonNull AdResponse<T> adResponse);

    /**
     * Invoked when bidder fails to bring an ad.
     *
     * @param bidder  The bidder upon which this event occurs.
     * @param adError The error object indicating details about the failure.
     */
    void onLoadFailure(@NonNull Bidder<T> bidder, @NonNull POBError adError);
}
