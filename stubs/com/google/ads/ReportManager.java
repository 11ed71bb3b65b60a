// Stand-in for the maker's mediation report service ReportManager (analytics, not reached here): logs what it would report.
package com.google.ads;

import com.jh.utils.LogUtil;

/**
 * One shared instance logs each report it would make through LogUtil.LogDByDebug, sending nothing.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportRequestAdScucess(String placementId) {
        LogUtil.LogDByDebug("ReportManager would report load success " + placementId);
    }

    public void reportRequestAdError(String placementId, int code, String msg) {
        LogUtil.LogDByDebug("ReportManager would report load error " + placementId + " code " + code + " msg " + msg);
    }

    public void reportShowAd(String placementId) {
        LogUtil.LogDByDebug("ReportManager would report show " + placementId);
    }

    public void reportClickAd(String placementId) {
        LogUtil.LogDByDebug("ReportManager would report click " + placementId);
    }
}
