// Stand-in for the Google Mobile Ads SDK's InitializationStatus (ad SDK, not served here): what a start reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
