// Stand-in for the Pangle SDK's PAGBannerRequest (ad SDK, not served here): a banner request of a size.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
