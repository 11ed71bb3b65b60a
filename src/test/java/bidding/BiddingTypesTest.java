/*
 * Checks that the bidding base types keep what is set on them: a bidder's placement id and
 * listener, and a result's response, error and network result. It also checks the exact toString
 * layout of a result, both empty and filled.
 */
package bidding;

import com.pubmatic.sdk.common.POBError;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import admodel.AdResponse;
import adnetwork.NetworkResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BiddingTypesTest {

    @Test
    public void bidderKeepsItsPartsAndResultPrintsThem() {
        // The abstract methods get empty bodies, so only the storage inherited from BaseBidder is
        // under test.
        BaseBidder<Ad> bidder = new BaseBidder<Ad>() {
            public void start() {
            }

            public Map<String, BidderResult<Ad>> getResults() {
                return new HashMap<>();
            }

            public AdResponse<Ad> getAdResponse() {
                return null;
            }

            public void destroy() {
            }
        };
        BidderListener<Ad> listener = new BidderListener<Ad>() {
            public void onLoadSuccess(Bidder<Ad> b, AdResponse<Ad> r) {
            }

            public void onLoadFailure(Bidder<Ad> b, POBError e) {
            }
        };
        // No placement id has been set yet, so getPlacementId returns null.
        assertNull(bidder.getPlacementId());
        bidder.setPlacementId("slot-1");
        bidder.setListener(listener);
        assertEquals("slot-1", bidder.getPlacementId());
        // The listener field is read directly, and assertSame requires the very object that was
        // passed in.
        assertSame(listener, bidder.listener);

        BidderResult<Ad> result = new BidderResult<>();
        // An empty result prints all three parts as null, in the order adResponse, error,
        // networkResult.
        assertEquals("POBBidderResult{adResponse=null, error=null, networkResult=null}", result.toString());
        AdResponse<Ad> response = new AdResponse<>();
        POBError error = new POBError(2, "timeout");
        NetworkResult network = new NetworkResult();
        result.setAdResponse(response);
        result.setError(error);
        result.setNetworkResult(network);
        assertSame(response, result.getAdResponse());
        assertSame(error, result.getError());
        assertSame(network, result.getNetworkResult());
        // Once the parts are set, toString embeds each part's own string in the same order and
        // punctuation as the empty case.
        assertEquals("POBBidderResult{adResponse=" + response + ", error=" + error + ", networkResult=" + network + "}",
                result.toString());
    }
}
