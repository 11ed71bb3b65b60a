package bidding;

import com.pubmatic.sdk.common.network.POBHttpRequest;

/**
 * The request builder interface for preparing bid request
 * of desired response type.
 */
public interface RequestBuilder {

    /**
     * Prepares the request object that will later be used to send ad request.
     *
     * @return A {@link POBHttpRequest} object defining the ad request parameters.
     */
    public POBHttpRequest build();
}
