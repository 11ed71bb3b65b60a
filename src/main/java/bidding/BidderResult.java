package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBError;
import admodel.AdResponse;
import adnetwork.NetworkResult;

/**
 * The bid model containing the pob ad response, error and network details, if any.
 *
 * @param <T> the concrete type of ad returned by this bidder
 */
public class BidderResult<T extends Ad> {

    /**
     * All three fields start null and are set independently, so a result can hold an error and a
     * network result with no ad response.
     */
    @Nullable
    private POBError error;
    @Nullable
    private NetworkResult networkResult;
    @Nullable
    private AdResponse<T> adResponse;

    public void setNetworkResult(@Nullable NetworkResult networkResult) {
        this.networkResult = networkResult;
    }

    public void setAdResponse(@Nullable AdResponse<T> adResponse) {
        this.adResponse = adResponse;
    }

    public void setError(@Nullable POBError error) {
        this.error = error;
    }

    /**
     * Returns an error if there was one during response load.
     *
     * @return an error if there was one otherwise null
     */
    @Nullable
    public POBError getError() {
        return error;
    }

    /**
     * Returns the network result
     *
     * @return network result
     */
    @Nullable
    public NetworkResult getNetworkResult() {
        return networkResult;
    }

    @NonNull
    @Override
    public String toString() {
        // String concatenation prints null members as "null" instead of throwing.
        return "POBBidderResult{" +
                "adResponse=" + adResponse +
                ", error=" + error +
                ", networkResult=" + networkResult +
                '}';
    }

    /**
     * Returns the ad response if there was any.
     *
     * @return ad response or null if doesn't exist
     */
    @Nullable
    public AdResponse<T> getAdResponse() {
        return adResponse;
    }
}
