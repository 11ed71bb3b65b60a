// Stand-in for the Vungle SDK's AdConfig (ad SDK, not served here): play settings and ad sizes.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { BANNER }

    boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
