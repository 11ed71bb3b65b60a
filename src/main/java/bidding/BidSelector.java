package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The ad selector for selecting the best ad from the given ads collection.
 *
 * @param <T> the concrete type of ad this selector processes
 */
public interface BidSelector<T extends Ad> {

    /**
     * Selects an ad from the bids list.
     *
     * @param bids list containing ads from different bidders
     * @return {@link Ad} the selected bid
     */
    @Nullable
    T select(@NonNull List<T> bids);
}
