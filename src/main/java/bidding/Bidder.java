package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import admodel.AdResponse;

/**
 * The bidder interface for performing external bidding for specific ad spec.
 *
 * @param <T> the concrete type of ad this bidder processes
 */
public interface Bidder<T extends Ad> {

    /**
     * Interface to listen bidding callbacks
     */
    void setListener(@Nullable BidderListener<T> listener);

    /**
     * Starts the creative load.
     */
    void start();

    /**
     * Never null; each String key maps to one BidderResult holding that entry's ad response, error
     * and network details.
     */
    @NonNull
    Map<String, BidderResult<T>> getResults();

    /**
     * Returns the pob ad response in case of success and null otherwise.
     */
    @Nullable
    AdResponse<T> getAdResponse();

    @Nullable
    String getPlacementId();

    /**
     * Does the cleanup work.
     */
    void destroy();
}
