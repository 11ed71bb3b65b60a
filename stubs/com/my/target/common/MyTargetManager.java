// Stand-in for the myTarget SDK's MyTargetManager (ad SDK, not served here): its start only logs.
package com.my.target.common;

import android.content.Context;
import android.util.Log;

public class MyTargetManager {
    public static void initSdk(Context context) {
        Log.d("AdLog", "myTarget SDK started");
    }
}
