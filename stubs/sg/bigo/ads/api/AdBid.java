// Stand-in for the Bigo Ads SDK's AdBid (ad SDK, not served here): the bid of a loaded ad with its
// price (in thousandths); the auction's outcome is logged under the tag "Bigo".
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {
    private final String slotId;
    private final double price;

    AdBid(String slotId, double price) {
        this.slotId = slotId;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        Log.i("Bigo", "win " + slotId + " " + secondPrice);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.i("Bigo", "loss " + slotId + " " + firstPrice + " reason " + lossReason);
    }
}
