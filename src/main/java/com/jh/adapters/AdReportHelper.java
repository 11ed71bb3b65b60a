package com.jh.adapters;

import com.applovin.mediation.MaxAd;

/**
 * Names, for the price report, the network placement that filled a MAX ad.
 */
public class AdReportHelper {

    /**
     * The sub platform, the network's name and its placement, joined by "_"; e.g. a Mintegral ad
     * from placement "777" under sub platform 3 gives "3_Mintegral_777".
     */
    public static String getReportPid(MaxAd ad, int subPlat) {
        return subPlat + "_" + ad.getNetworkName() + "_" + ad.getNetworkPlacement();
    }
}
