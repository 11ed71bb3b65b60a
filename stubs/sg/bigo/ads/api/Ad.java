// Stand-in for the Bigo Ads SDK's Ad interface (ad SDK, not served here): a loaded ad.
package sg.bigo.ads.api;

public interface Ad {
    boolean isExpired();
}
