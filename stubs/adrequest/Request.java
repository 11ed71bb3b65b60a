// Stand-in for the ad request model of the PubMatic OpenWrap SDK (ad SDK, not served here): only
// the URL parts that OrtbUtils fills.
package adrequest;

public class Request {
    public static class UrlParts {
        public String base;
        public String query;
    }
}
