// Stand-in for the Google Mobile Ads SDK's MediationBannerAdapter (ad SDK, not served here): a mediated network's banner adapter.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAdapter {
    View getBannerView();
}
