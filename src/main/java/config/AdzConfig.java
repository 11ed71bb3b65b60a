package config;

/**
 * An ad zone: the place in the app that asks for an ad (splash, banner, interstitial, video).
 */
public class AdzConfig {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_INTERSTITIAL = 1;
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_VIDEO = 3;

    public String adzId;
    public String adzCode;
    public int adzType;

    public AdzConfig(String adzId, String adzCode, int adzType) {
        this.adzId = adzId;
        this.adzCode = adzCode;
        this.adzType = adzType;
    }
}
