/*
 * One shared instance turns a PurchaseInfo into a single debug log line; the precision type is the
 * one field that is optional and set after construction.
 */
package com.jh.utils;

/**
 * Reports ad revenue to the maker's analytics, which cannot be reached here: it logs what it would
 * send.
 */
public class PurchaseReporter {
    private static final PurchaseReporter instance = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return instance;
    }

    public void reportMaxAppPurchase(PurchaseInfo info) {
        LogUtil.LogDByDebug("report purchase revenue " + info.revenue + " plat " + info.platId + " adz "
                + info.adzCode + " network " + info.networkName + " precision " + info.precisionType);
    }

    public static class PurchaseInfo {
        final double revenue;
        final int platId;
        final String adzCode;
        final String networkName;
        /**
         * precisionType is not final and not set by the constructor; until setPrecisionTypeStr
         * runs it is null and is logged as "null".
         */
        String precisionType;

        public PurchaseInfo(double revenue, int platId, String adzCode, String networkName) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.networkName = networkName;
        }

        public void setPrecisionTypeStr(String precisionType) {
            this.precisionType = precisionType;
        }
    }
}
