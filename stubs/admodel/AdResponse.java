// Stand-in for the PubMatic SDK's ad response model (ad SDK, not served here): named as a type only.
package admodel;

public class AdResponse<T> {
}
