// Stand-in for the PubMatic SDK's bid request (ad SDK, not served here): named as a return type only.
package adnetwork;

public class BidRequest {
}
