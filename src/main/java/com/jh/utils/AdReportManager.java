package com.jh.utils;

/**
 * Reports ad events to the maker's analytics, which cannot be reached here: it logs what it would
 * send.
 */
public class AdReportManager {
    private static final AdReportManager instance = new AdReportManager();

    public static AdReportManager getInstance() {
        return instance;
    }

    public void reportAdSuccess() {
        LogUtil.LogDByDebug("report ad success");
    }

    public void reportErrorMsg(AdErrorInfo info) {
        LogUtil.LogDByDebug("report ad error code " + info.code + " msg " + info.msg);
    }

    public static class AdErrorInfo {
        final int code;
        final String msg;

        public AdErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
