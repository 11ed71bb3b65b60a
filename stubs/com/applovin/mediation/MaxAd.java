// Stand-in for the AppLovin MAX SDK's MaxAd (ad SDK, not served here): the ad a MAX ad unit loaded,
// answering from the ad unit id "<network>-<placement>": the network name is the part before the
// first "-" ("AppLovin-unit" gives "AppLovin", "APPLOVIN_EXCHANGE-x" "APPLOVIN_EXCHANGE",
// "Mintegral-7" "Mintegral"), the network placement the part after it (an id without "-" is both);
// the revenue is an eCPM (dollars) over 1000: the number after the last "-" ("Mintegral-7" gives
// 0.007), else 0.5..5.4 from the id's hash.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        int dash = adUnitId.indexOf('-');
        return dash < 0 ? adUnitId : adUnitId.substring(0, dash);
    }

    public String getNetworkPlacement() {
        return adUnitId.substring(adUnitId.indexOf('-') + 1);
    }

    public double getRevenue() {
        try {
            return Double.parseDouble(adUnitId.substring(adUnitId.lastIndexOf('-') + 1)) / 1000;
        } catch (NumberFormatException e) {
            return (Math.abs(adUnitId.hashCode()) % 50 + 5) / 10000.0;
        }
    }

    public String getRevenuePrecision() {
        return "exact";
    }
}
