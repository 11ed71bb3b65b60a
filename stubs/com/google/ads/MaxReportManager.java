// Stand-in for the maker's MAX price report service (not served here): logs what it would report.
package com.google.ads;

import android.util.Log;

public class MaxReportManager {
    private static final MaxReportManager instance = new MaxReportManager();

    public static MaxReportManager getInstance() {
        return instance;
    }

    public void reportPrice(String pid, String ecpm) {
        Log.d("AdLog", "MaxReportManager report price pid " + pid + " ecpm " + ecpm);
    }
}
