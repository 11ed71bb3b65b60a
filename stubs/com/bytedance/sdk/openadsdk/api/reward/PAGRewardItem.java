// Stand-in for the Pangle SDK's PAGRewardItem (ad SDK, not served here): the reward earned.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
