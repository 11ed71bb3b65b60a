// Stand-in for the Google Mobile Ads SDK's AdRequest (ad SDK, not served here): a load's request with its network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
