// Stand-in for the Mintegral SDK's BidResponsed (ad SDK, not served here): a bid's price and token, and its win/loss notices.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

public class BidResponsed {
    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
        Log.d("BidResponsed", "win notice " + this);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Log.d("BidResponsed", "loss notice " + code + " " + this);
    }

    @Override
    public String toString() {
        return "BidResponsed{price=" + price + ", token=" + bidToken + "}";
    }
}
