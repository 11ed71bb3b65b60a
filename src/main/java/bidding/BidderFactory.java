package bidding;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.base.POBPartnerConfig;

import admodel.AdSpec;

/**
 * The bidder interface for performing external bidding for specific ad spec.
 *
 * @param <T> the concrete type of ad this bidder processes
 */
public interface BidderFactory<T extends Ad> extends ExtrasProvider {

    /**
     * Builds the adapter for one ad spec and may return null; partnerConfig is optional, so
     * implementations must accept null.
     */
    @Nullable
    BidderAdapter<T> createBidder(
            @NonNull Context context,
            @NonNull BidderParams bidderParams,
            @NonNull AdSpec adSpec,
            @Nullable POBPartnerConfig partnerConfig);

    /**
     * Returns the {@link Ad} selector for choosing best ad.
     *
     * @return ad selector of this specification
     */
    @Nullable
    BidSelector<T> getSelector();
}
