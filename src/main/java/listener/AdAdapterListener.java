/*
 * Declares the callbacks an ad adapter sends to its host: a bid price, load success or failure,
 * the show and its error, click, close, and the video start, completion and reward, each naming
 * the reporting adapter.
 */
package listener;

import com.jh.adapters.AdPlatformAdapter;

/**
 * What an ad adapter reports to the mediation host.
 */
public interface AdAdapterListener {
    void onBidPrice(AdPlatformAdapter adapter, double price);

    void onReceiveAdSuccess(AdPlatformAdapter adapter);

    void onReceiveAdFailed(AdPlatformAdapter adapter, String msg);

    void onShowAd(AdPlatformAdapter adapter);

    void onShowAdError(AdPlatformAdapter adapter, int code, String msg);

    void onClickAd(AdPlatformAdapter adapter);

    void onCloseAd(AdPlatformAdapter adapter);

    void onVideoStarted(AdPlatformAdapter adapter);

    void onVideoCompleted(AdPlatformAdapter adapter);

    void onVideoRewarded(AdPlatformAdapter adapter, String reward);
}
