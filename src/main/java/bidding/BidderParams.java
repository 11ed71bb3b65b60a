/*
 * Marker type with no members, which BidderFactory takes when creating bidders.
 */
package bidding;

public interface BidderParams {
}
