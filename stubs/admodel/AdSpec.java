// Stand-in for the PubMatic SDK's ad spec model (ad SDK, not served here): named as a parameter type only.
package admodel;

public class AdSpec {
}
