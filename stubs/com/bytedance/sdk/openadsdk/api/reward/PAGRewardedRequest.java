// Stand-in for the Pangle SDK's PAGRewardedRequest (ad SDK, not served here): a rewarded ad request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
