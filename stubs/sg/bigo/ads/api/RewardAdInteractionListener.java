// Stand-in for the Bigo Ads SDK's RewardAdInteractionListener (ad SDK, not served here).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener {
    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdError(AdError error);

    void onAdImpression();

    void onAdRewarded();
}
