/*
 * Runs one request at a time per adapter under a main-thread timer. handle() marks the request
 * running and posts a timeout. Whichever comes first, the subclass's success or fail notice or the
 * timer, reaches the listener, and stopRequest drops the other. The bid kind is fixed at
 * construction by matching the platform id against public constants of the concrete class.
 * Server-side bids run on a background task and post their answer back to the main thread.
 * Client-side bids wait for the subclass to call notifyBidPrice.
 */
package com.jh.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.jh.utils.AsyncTaskManager;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

/**
 * The base of every ad adapter: the request with its timer, the notifications to the mediation
 * host, and the bid (client-side, or server-side through the bidding server).
 * <p>
 * The host calls {@link #handle()}: a bidding source that bids before its request runs
 * preLoadBid() first and reports the price through onBidPrice; after the auction the host hands
 * the outcome to receiveBidResult() and, when the bid won, calls handle() again for the request.
 * Every other source starts its request at once.
 */
public abstract class AdPlatformAdapter {
    /**
     * The values of bidKind: not bidding, client-side bid, server-side bid.
     */
    private static final int BID_NONE = 0, BID_C2S = 1, BID_S2S = 2;
    /**
     * Milliseconds used when the online timeout setting is missing or not an integer.
     */
    private static final int DEFAULT_REQ_OUT_TIME = 10000;

    public Context ctx;
    public AdzConfig adzConfig;
    public AdPlatConfig adPlatConfig;
    protected AdAdapterListener listener;
    /**
     * Written under the lock but volatile, so a read outside the lock, such as from an SDK
     * callback thread, sees the latest value.
     */
    protected volatile boolean isTimeOut = false;
    protected boolean canReportData = true;

    private final int bidKind;
    /**
     * Main-looper handler: the timeout and the server-side bid answers run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks in stopRequest removes exactly the timer that
     * handle() posted.
     */
    private final Runnable timeOutTask = this::onTimeOut;
    private int reqOutTime;
    private String biddingServerId;
    /**
     * requesting means a request is running and no outcome has been reported yet. bidOpen means a
     * bid was started and its price is not yet reported. bidDone means a price was reported, so
     * handle() moves on to the request.
     */
    private boolean requesting;
    private boolean bidOpen;
    private boolean bidDone;

    public AdPlatformAdapter(Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.listener = listener;
        // Uses getClass(), so the constants of the concrete subclass are the ones looked up.
        this.bidKind = bidKindOf(getClass(), adPlatConfig.platId);
        this.reqOutTime = readReqOutTime();
    }

    /**
     * Which bidding id constant of the adapter class the configured platform id names.
     */
    private static int bidKindOf(Class<?> cls, int platId) {
        // Example: a class with public static ADPLAT_S2S_ID = 12 and platId 12 gives BID_S2S.
        // Client-side names are checked first, so if a C2S and an S2S constant share a value the
        // source bids client-side. getField sees only public fields, including inherited ones.
        String[][] constants = {{"ADPLAT_C2S_ID"}, {"ADPLAT_S2S_ID", "ADPLAT_BKS_ID"}};
        for (int kind = 0; kind < constants.length; kind++) {
            for (String name : constants[kind]) {
                try {
                    if (cls.getField(name).getInt(null) == platId) {
                        return kind == 0 ? BID_C2S : BID_S2S;
                    }
                } catch (ReflectiveOperationException e) {
                    // The adapter has no such constant.
                }
            }
        }
        return BID_NONE;
    }

    private static int readReqOutTime() {
        try {
            // The setting is in seconds: "8" gives 8000 ms. An empty or non-numeric value throws
            // NumberFormatException and the default applies. It is read once per adapter;
            // setReqOutTime can replace it.
            return Integer.parseInt(BaseActivityHelper.getOnlineConfigParams("ad_request_time")) * 1000;
        } catch (Exception e) {
            return DEFAULT_REQ_OUT_TIME;
        }
    }

    /**
     * The request entry. Returns false when the source refuses this round.
     */
    public boolean handle() {
        // A preloading bidder bids on its first call. Once notifyBidPrice has set bidDone, the
        // next call (after a win) falls through to the request.
        if (isBidding() && isPreLoadBid() && !bidDone) {
            return startBid();
        }
        synchronized (this) {
            // Reset under the same lock that onTimeOut and stopRequest use, so a previous timeout
            // does not block this request's notices.
            isTimeOut = false;
            requesting = true;
        }
        // The timer is posted before startRequestAd, so a subclass that reports synchronously
        // inside it still finds requesting set and cancels the timer.
        handler.postDelayed(timeOutTask, reqOutTime);
        boolean started = startRequestAd();
        if (!started) {
            // A refused start cancels the timer and clears requesting; no fail notice goes to the
            // listener.
            stopRequest();
        }
        return started;
    }

    private boolean startBid() {
        BidModels.BidRequest request = preLoadBid();
        // The subclass gave no bid request: the source refuses this round and no price will come.
        if (request == null) {
            return false;
        }
        // Opened before the async call, so notifyBidPrice accepts only the first price reported.
        bidOpen = true;
        if (bidKind == BID_S2S) {
            // The id is copied so the background task uses the one set when the bid started.
            final String serverId = biddingServerId;
            AsyncTaskManager.getInstance().startAsyncTask(() -> {
                BidModels.BidResult result;
                try {
                    result = BidModels.requestBid(serverId, request);
                } catch (Exception e) {
                    LogUtil.LogDByDebug(adPlatConfig.platId + " bid request failed: " + e);
                    result = null;
                }
                final BidModels.BidResult answer = result;
                // The answer is posted to the main thread. A failed or empty bid is reported as
                // price 0, so the host still gets one onBidPrice for this bid.
                handler.post(() -> {
                    if (answer == null) {
                        notifyBidPrice(0);
                    } else {
                        onBidResult(answer);
                    }
                });
            });
        }
        // For a client-side bid nothing more happens here; the subclass reports its price through
        // notifyBidPrice.
        return true;
    }

    private synchronized boolean stopRequest() {
        // The timer is removed even when the result is false.
        handler.removeCallbacks(timeOutTask);
        // Returns false when nothing is running or the timer already fired. The caller then sends
        // no notice, so the listener hears each request's outcome once.
        if (!requesting || isTimeOut) {
            return false;
        }
        requesting = false;
        return true;
    }

    private void onTimeOut() {
        synchronized (this) {
            // A success or failure already ended the request, so a late run of the timer does
            // nothing.
            if (!requesting) {
                return;
            }
            requesting = false;
            isTimeOut = true;
        }
        // The subclass hook runs before the listener hears of the failure, with isTimeOut already
        // true.
        requestTimeOut();
        listener.onReceiveAdFailed(this, "request time out");
    }

    /**
     * Ends the request and clears the adapter.
     */
    public void finish() {
        // Stopping first means a timer still pending cannot report a timeout after the adapter is
        // cleared.
        stopRequest();
        onFinishClearCache();
    }

    public boolean isBidding() {
        return bidKind != BID_NONE;
    }

    public void setReqOutTime(int reqOutTime) {
        this.reqOutTime = reqOutTime;
    }

    protected void setBiddingServerId(String biddingServerId) {
        this.biddingServerId = biddingServerId;
    }

    // ---- the notifications ----

    public void notifyRequestAdSuccess() {
        // A success after a timeout is dropped; the listener already had onReceiveAdFailed.
        if (stopRequest()) {
            listener.onReceiveAdSuccess(this);
        }
    }

    public void notifyRequestAdSuccess(double price) {
        // The price reaches the host before the success notice.
        if (stopRequest()) {
            listener.onBidPrice(this, price);
            listener.onReceiveAdSuccess(this);
        }
    }

    public void notifyRequestAdFail(String msg) {
        if (stopRequest()) {
            listener.onReceiveAdFailed(this, msg);
        }
    }

    public void notifyBidPrice(double price) {
        // Only the first price of an open bid is passed on; later calls, or a call with no bid
        // started, do nothing.
        if (!bidOpen) {
            return;
        }
        bidOpen = false;
        bidDone = true;
        listener.onBidPrice(this, price);
    }

    public void notifyShowAd() {
        listener.onShowAd(this);
    }

    public void notifyShowAdError(int code, String msg) {
        listener.onShowAdError(this, code, msg);
    }

    public void notifyClickAd() {
        listener.onClickAd(this);
    }

    public void notifyCloseAd() {
        listener.onCloseAd(this);
    }

    public void notifyVideoStarted() {
        listener.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        listener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        listener.onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        listener.onCloseAd(this);
    }

    /**
     * Calls the bid's win or loss notice URL, with the auction price and the loss reason filled in.
     */
    protected void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String reason) {
        // Example: a win URL ending in "p=${AUCTION_PRICE}" with price 1.5 becomes "p=1.5". The
        // loss reason is URL-encoded and a null reason becomes empty. An empty chosen URL sends
        // nothing.
        String url = isWin ? nurl : lurl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String filled = url.replace("${AUCTION_PRICE}", String.valueOf(price))
                .replace("${AUCTION_LOSS}", Uri.encode(reason == null ? "" : reason));
        // Sent on a background task; callUrl only logs the outcome.
        AsyncTaskManager.getInstance().startAsyncTask(() -> BidModels.callUrl(filled));
    }

    /**
     * The auction's outcome for this adapter's bid.
     */
    public void receiveBidResult(boolean isWin, double price, String reason, Map<String, Object> extra) {
        // The base version only logs; subclasses that act on the auction outcome override it.
        LogUtil.LogDByDebug(adPlatConfig.platId + " receiveBidResult win " + isWin + " price " + price + " reason " + reason);
    }

    // ---- the hooks ----

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    public void startShowAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void requestTimeOut() {
    }

    /**
     * Whether this bidding source bids through preLoadBid() before its request: server-side bids
     * always do; a client-side source says so itself.
     */
    protected boolean isPreLoadBid() {
        // Client-side bidders get false unless they override this, and then handle() skips the bid
        // and requests at once.
        return bidKind == BID_S2S;
    }

    protected BidModels.BidRequest preLoadBid() {
        // The default gives no bid request, so startBid refuses.
        return null;
    }

    public void onBidResult(BidModels.BidResult result) {
        // The default uses only the price; the payload, adm and notice URLs are there for
        // overriding subclasses.
        notifyBidPrice(result.getPrice());
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    protected int getParentId() {
        return 0;
    }

    protected int getSubPlat() {
        return 0;
    }

    public boolean isCacheRequest() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- the reports to the maker's analytics: logged only ----

    protected void reportBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId) {
        LogUtil.LogDByDebug("report bid request plat " + platformId + " adzPlat " + adzPlat + " virId " + virId
                + " subPlat " + subPlat + " parent " + parentId);
    }

    protected void reportRequestAd() {
        LogUtil.LogDByDebug("report request ad plat " + adPlatConfig.platId + " adz " + adzConfig.adzCode);
    }

    protected void reportRequest() {
        LogUtil.LogDByDebug("report request plat " + adPlatConfig.platId + " adz " + adzConfig.adzCode);
    }

    protected void reportAdvPrice(String ecpm, int type) {
        LogUtil.LogDByDebug("report price plat " + adPlatConfig.platId + " ecpm " + ecpm + " type " + type);
    }
}
