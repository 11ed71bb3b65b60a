// Stand-in for the Bigo Ads SDK's AdLoadListener (ad SDK, not served here).
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
