/*
 * Adapter for one ad type. It exposes its bidder, creates interstitial, banner and view
 * controllers for a given ad, and builds a bid request from a network handler and a list of bids;
 * every result may be null.
 */
package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.ads.AdViewController;
import app.ads.BannerController;
import app.ads.InterstitialAdController;
import adnetwork.BidRequest;
import com.pubmatic.sdk.common.network.POBNetworkHandler;

public interface BidderAdapter<T extends Ad> {

    @Nullable
    Bidder<T> getBidder();

    @Nullable
    InterstitialAdController createBidder(@Nullable T ad);

    @Nullable
    BannerController createListener(@Nullable T ad);

    @Nullable
    AdViewController createTracker(@Nullable T ad);

    @Nullable
    BidRequest buildRequest(@NonNull POBNetworkHandler networkClient, @NonNull List<T> bids);

}
