// Stand-in for the house ad API's ApiEventReporter (a report service, not served here): logs the
// event it would send.
package com.self.api.utils;

import android.util.Log;

public class ApiEventReporter {
    public static final String api_ad_adapter_success = "api_ad_adapter_success";
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";
    private static final ApiEventReporter instance = new ApiEventReporter();

    public static ApiEventReporter getInstance() {
        return instance;
    }

    public void reportEvent(String event, String adType, int apiId, String locationId) {
        Log.d("ApiEventReporter", "report " + event + " " + adType + " api " + apiId + " location " + locationId);
    }
}
