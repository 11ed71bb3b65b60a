/*
 * Writes debug messages to Android's log under the single tag "AdLog".
 */
package com.jh.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AdLog";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
