// Stand-in for the PubMatic SDK's network result (ad SDK, not served here): named as a type only.
package adnetwork;

public class NetworkResult {
}
