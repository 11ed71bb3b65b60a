/*
 * Writes debug logs with an "ortb: tag: " prefix through LogUtil.
 */
package app.peldeno;

import com.jh.utils.LogUtil;

public class OrtbLog {
    public static void log(String tag, String msg) {
        LogUtil.LogDByDebug("ortb: " + tag + ": " + msg);
    }
}
