// Stand-in for the Mintegral SDK's MBridgeConstans (ad SDK, not served here): the consent switch values.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final int IS_SWITCH_ON = 1;
    public static final int IS_SWITCH_OFF = 0;
}
