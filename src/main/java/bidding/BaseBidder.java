/*
 * Base for bidders that keeps a placement id and a listener. getPlacementId returns whatever
 * setPlacementId last stored, and is null until then.
 */
package bidding;

import androidx.annotation.Nullable;

import java.util.Set;

public abstract class BaseBidder<T extends Ad> implements Bidder<T> {

    @Nullable
    private String placementId;
    /**
     * Protected so that subclasses can report bid results through it; it may be null, so check it
     * before calling.
     */
    @Nullable
    protected BidderListener<T> listener;

    public void setPlacementId(@Nullable String placementId) {
        this.placementId = placementId;
    }

    /**
     * Interface to listen bidding callbacks
     */
    @Override
    public void setListener(@Nullable BidderListener<T> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return placementId;
    }

    public interface BidderInfo {

        @Nullable
        String getName();

        @Nullable
        Set<String> getTags();
    }
}
